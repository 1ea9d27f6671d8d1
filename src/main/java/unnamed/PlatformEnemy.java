/*
 * Runs a 20-hit enemy whose state in originX is 1 (waiting, decided by AiBehaviors), 3 (steering
 * and attacking), or 17 (a hit sequence that splashes on frame 5 and returns to 1). Reaching state
 * 5 plays no death animation: onStateChange drops a power-up and removes the enemy at once.
 * Besides its body bounds it keeps a separate hitBox placed 40 pixels below posY, and both are
 * shifted by facing.
 */
package unnamed;

public class PlatformEnemy extends TimedActor {

    private final byte[] stillFrames   = {4};
    private final byte[] idleFrames   = {0, 1, 2, 3};
    private final byte[] hitFrames    = {4, 5, 6, 7};

    public PlatformEnemy() {
        super(GameImages.getEnemy9(), 1, 8);
        initialize();
        setType(19);
    }

    private void initialize() {
        hp = 20;
        setDelay(1);
        setSpeed(3);
        setLimit(25);
        setShotDelay(15);
        setBounds(new Rect(posX+20, posY+10, 50, 40));
        setHitBox(new Rect(posX+20, posY+40, 50, 10));
    }

    public void onBlocked() {
        setOriginX(17);
    }

    public Rect getHitBox() {
        // The hitBox starts 30 pixels in when facing LEFT and 15 when facing RIGHT; its y is
        // always 40 below posY.
        if (originY==LEFT) {
            hitBox.x = posX + 30;
        }
        else if (originY == RIGHT) {
            hitBox.x = posX + 15;
        }
        hitBox.y = posY + 40;
        return hitBox;
    }

    public Rect getBounds() {
        // In state 5 the box covers the whole sprite; otherwise only x and y are updated, and the
        // size set in initialize is kept.
        if (originX == 5) {
            bounds.x = posX;
            bounds.y = posY;
            bounds.width = width;
            bounds.height = height;
        } else {
            if (originY==LEFT) {
                bounds.x = posX + 30;
            }
            else if (originY == RIGHT) {
                bounds.x = posX + 15;
            }
            bounds.y = posY + 10;
        }
        return bounds;
    }

    protected void onStateChange(int fromState, int fromDir, int toState, int toDir) {
        setFrameDelay(3);
        switch (toState) {
            case 1:    setFrameSequence(stillFrames);   break;
            case 3:  chaseX = GameWorld.getInstance().computeChaseX(this, 30); setFrameSequence(idleFrames);   break;
            case 5:   GameWorld.getInstance().spawnPowerUpDrop(this); setVisible(false);GameWorld.getInstance().removeEnemy(this);    break;
            case 17:     setFrameSequence(hitFrames);    break;
        }
    }

    public void update() {
        if (isVisible()) {
            reloadShot();
            switch (originX) {
                case 1: AiBehaviors.chooseWaitOrAttack(this); break;
                case 3: {
                    AiBehaviors.steerAndAttack(this);
                    AiBehaviors.applyAttack(this);
                }break;
                case 17: if (frameSequence[currentFrame]==5) GameWorld.getInstance().spawnSplashAt(this, 3); if (isAnimationDone()) setOriginX(1);break;
            }
            checkDeath();
        }

        // No downward step is taken once in state 5, since the enemy has already been removed by
        // then.
        if (originX != 5) {
            if (GameWorld.getInstance().limitDownMove(this) != 0) {
                posY += GameWorld.getInstance().limitDownMove(this);
            }
        }
        super.update();
    }
}
