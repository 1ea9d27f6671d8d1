/*
 * Runs a one-hit enemy that waits in state 2. When tickAndCheck fires, it calls steerTowardPlayer
 * before entering attack state 13. The attack spawns a cloud when frame 5 shows and returns to 2
 * at the end, while state 5 removes the enemy after the die animation. Bomb reloading runs every
 * visible tick, and the downward step follows the state logic.
 */
package unnamed;

public class SpikeEnemy extends TimedActor {

    private final byte[] idleFrames   = {0, 1, 0, 2};
    private final byte[] hitFrames    = {3, 3, 4, 5, 6, 7};
    private final byte[] deadFrames   = {0, 1, 2, 3, 4};

    public SpikeEnemy() {
        super(GameImages.getEnemy6(), 1, 8);
        initialize();
        setType(16);
    }

    private void initialize() {
        hp = 1;
        setDelay(1);
        setSpeed(3);
        setBombDelay(20);
        setLimit(40);
        setBounds(new Rect(posX, posY+10, 23, height-14));
    }

    public Rect getBounds() {
        // The box top is always 10 below posY; x is offset by 3 facing RIGHT and 23 facing LEFT,
        // and other facings keep the last x.
        bounds.y = posY + 10;
        if (originY==RIGHT) {
            bounds.x = posX + 3;
        }
        else if (originY==LEFT) {
            bounds.x = posX + 23;
        }
        return bounds;
    }
    public void placeOnTile(int row, int col) {
        // Because the box sits 10 below posY, y = row*32 - box height + 10. Example: box height
        // 26, row 3, col 2 gives x = 43, y = 96-26+10 = 80.
        setPosition(col * 32 - 21, row * 32 - getBounds().height - (posY - getBounds().y));
    }

    protected void onStateChange(int fromState, int fromDir, int toState, int toDir) {
        setFrameDelay(3);
        switch (toState) {
            case 2:  setFrameSequence(idleFrames);   break;
            case 5:  setSheet(GameImages.getEnemyDie4(),1,5);setFrameSequence(deadFrames);    break;
            case 13:    setFrameDelay(1);setFrameSequence(hitFrames);   break;
        }
    }

    public void update() {
        if (isVisible()) {
            reloadBomb();
            switch (originX) {
                case 2: {
                    if (tickAndCheck()) {
                        GameWorld.getInstance().steerTowardPlayer(this);
                        setOriginX(13);
                    }}break;
                case 5: if (isAnimationDone()) {
                    setVisible(false);
                    GameWorld.getInstance().removeEnemy(this);
                }break;
                case 13: {
                    if (frameSequence[currentFrame]==5) GameWorld.getInstance().spawnLeftCloud(this);
                    if (isAnimationDone()) {
                        setOriginX(2);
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
