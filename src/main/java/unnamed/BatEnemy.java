/*
 * Drives a one-hit enemy through states held in originX. In idle state 1, when tickAndCheck fires,
 * it switches to attack state 17 and calls steerTowardPlayer. State 17 fires a directed burst when
 * frame 6 shows and returns to 1 once the animation ends. Death state 5 removes the enemy after
 * its animation. onStateChange picks the frames for each state, and update applies the downward
 * step from limitDownMove every tick, whether visible or not.
 */
package unnamed;

public class BatEnemy extends TimedActor {

    private final byte[] idleFrames   = {0, 1, 0, 2};
    private final byte[] hitFrames    = {3, 4, 5, 5, 6};
    private final byte[] deadFrames   = {0, 1, 2, 3, 4};

    public BatEnemy() {
        super(GameImages.getEnemy5(), 1, 7);
        initialize();
        setType(15);
    }

    private void initialize() {
        hp = 1;
        setDelay(1);
        setSpeed(3);
        setShotDelay(7);
        setLimit(25);
        setBounds(new Rect(posX, posY, width, height-4));
    }

    public Rect getBounds() {
        // Facing RIGHT or LEFT places the 22-wide box at a different offset inside the sprite; any
        // other facing keeps the last values.
        if (originY==RIGHT) {
            bounds.x = posX + 5;
            bounds.y = posY;
            bounds.width = 22;
        }
        else if (originY==LEFT) {
            bounds.x = posX + 18;
            bounds.y = posY;
            bounds.width = 22;
        }
        return bounds;
    }

    protected void onStateChange(int fromState, int fromDir, int toState, int toDir) {
        setFrameDelay(3);
        switch (toState) {
            case 1:  setFrameSequence(idleFrames);   break;
            // Death swaps to a 5-column die sheet, so deadFrames 0–4 index that sheet rather than
            // the enemy sheet.
            case 5:  setSheet(GameImages.getEnemyDie4(),1,5);setFrameSequence(deadFrames);    break;
            case 17:    setFrameDelay(1);setFrameSequence(hitFrames);   break;
        }
    }

    public void update() {
        if (isVisible()){
            reloadShot();
            switch (originX) {
                case 1: {
                    if (tickAndCheck()) {
                        setOriginX(17);
                        GameWorld.getInstance().steerTowardPlayer(this);
                    }}break;
                case 5:if (isAnimationDone()) {
                    setVisible(false);
                    GameWorld.getInstance().removeEnemy(this);
                }break;
                case 17: {
                    if (frameSequence[currentFrame]==6) GameWorld.getInstance().spawnDirectedBurst(this, 15);
                    if (isAnimationDone()) setOriginX(1);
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
