/*
 * Runs a two-hit flying enemy through states kept in originX. Waiting state 1 moves to steering
 * state 3 when its timer elapses. onBlocked picks at random between a diagonal drift, state 4, and
 * an attack, state 7, and state 5 is death. State 7 releases a steam puff when frame 8 shows, then
 * resumes steering toward the player. Bomb reloading runs each visible tick, and the downward step
 * from limitDownMove is applied after the state logic.
 */
package unnamed;

public class FlyingEnemy2 extends TimedActor {

    private final byte[] idleFrames     = {0, 1, 2, 0, 3, 4};
    private final byte[] hitFrames      = {5, 6, 6, 7, 7, 8, 5};
    private final byte[] deadFrames     = {0, 2, 3, 4, 5};
    private final byte[] fallFrames     = {0, 3, 0, 1};
    private final byte[] squashFrames   = {5};

    public FlyingEnemy2() {
        super(GameImages.getEnemy7(), 1, 9);
        initialize();
        setType(17);
    }

    private void initialize() {
        hp = 2;
        setDelay(1);
        setSpeed(3);
        setLimit(25);
        setBombDelay(15);
        setBounds(new Rect(posX+3, posY+5, 20, 40));
    }

    public Rect getBounds() {
        // The box ignores facing: it is always 3 pixels in from the top-left with height 40, and
        // its width stays at the value set in initialize.
        bounds.x = posX + 3;
        bounds.y = posY + 3;
        bounds.height = 40;
        return bounds;
    }

    public void onBlocked() {
        // Chooses drift state 4 when nextInt(1, 2) returns 1 and attack state 7 otherwise.
        if(RandomUtil.nextInt(1, 2)==1) setOriginX(7);
        else setOriginX(4);
    }

    protected void onStateChange(int fromState, int fromDir, int toState, int toDir) {
        setSpeed(3);
        switch (toState) {
            case 1: setFrameSequence(squashFrames);   break;
            case 3: chaseX = GameWorld.getInstance().computeChaseX(this, 81); setFrameSequence(idleFrames);   break;
            // Drift lowers speed to 1; the setSpeed(3) above restores it on the next change.
            case 4:   setFrameSequence(fallFrames); setSpeed(1);   break;
            case 5:  setSheet(GameImages.getEnemyDie7(),1,6);setFrameSequence(deadFrames);    break;
            case 7:    setFrameSequence(hitFrames);   break;
        }
    }

    private void moveLeftDown() {
        posX -= GameWorld.getInstance().limitLeftMove(this);
        posY += GameWorld.getInstance().limitDownMove(this);
    }
    private void moveRightDown() {
        posX += GameWorld.getInstance().limitRightMove(this);
        posY += GameWorld.getInstance().limitDownMove(this);
    }

    public void update() {
        if (isVisible()) {
            reloadBomb();
            switch (originX) {
                case 1: if (tickAndCheck()) setOriginX(3);break;
                case 3: AiBehaviors.steerTowardTarget(this); break;
                case 4: {
                    switch (originY) {
                        // The drift goes away from the facing direction: facing LEFT moves right
                        // and down by whatever distance the limit calls allow.
                        case LEFT:
                            moveRightDown();
                            break;
                        case RIGHT:
                            moveLeftDown();
                            break;
                    }
                    if (tickAndCheck()) setOriginX(3);
                }break;
                case 5: if (isAnimationDone()) {
                    setVisible(false);
                    GameWorld.getInstance().removeEnemy(this);
                }break;
                case 7: {
                    if (frameSequence[currentFrame]==8)
                        GameWorld.getInstance().spawnSteamPuff(this);
                    if (isAnimationDone()) {
                        setOriginX(3);
                        GameWorld.getInstance().steerTowardPlayer(this);
                    }
                }break;
            }
            checkDeath();
        }

        if (GameWorld.getInstance().limitDownMove(this)!=0) {
            posY += GameWorld.getInstance().limitDownMove(this);
        }
        super.update();
    }
}
