/*
 * Runs a two-hit enemy whose state in originX selects both its frames and its per-tick behaviour.
 * Idle 1 and chase 3 hand control to AiBehaviors, and 17 plays a sequence that spawns a splash on
 * frame 10. State 25 is a descent that draws an umbrella and splashes every tick until
 * limitDownMove returns 0, and 5 plays a non-looping death before removal. onStateChange switches
 * among three sheets and resets speed, shot delay and limit before each state's overrides, so
 * values set for 25 do not carry into the next state. Facing sets the draw mode through
 * setOriginY.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class CannonEnemy extends TimedActor {

    private final byte[] idleFrames     = {0, 1, 0, 2};
    private final byte[] hitFrames      = {3, 4, 5, 6, 7};
    private final byte[] deadFrames     = {8, 9, 10, 11};
    private final byte[] dieFrames     = {0, 2, 3, 4, 5};
    private final byte[] squashFrames   = {0, 1, 2};
    // остальные кадры
    private final byte[] attackFrames   = {3};
    private final byte[] reloadFrames   = {4, 5, 6};

    Image umbrella;
    public CannonEnemy() {
        super(GameImages.getEnemy8a(), 1, 7);
        initialize();
        setType(18);
    }

    private void initialize() {
        hp = 2;
        setDelay(1);
        setSpeed(3);
        setLimit(20);
        setShotDelay(10);
        setBounds(new Rect(posX+3, posY+5, 20, 35));
        umbrella = GameImages.getUmbrella();
    }

    public Rect getBounds() {
        // While dying, the box takes the die sheet's sprite height minus 5; otherwise it starts 3
        // pixels lower with a fixed height of 42, and x is offset by 13 in both cases.
        if (originX == 5) {
            bounds.x = posX + 13;
            bounds.y = posY;
            bounds.height = height - 5;
        } else {
            bounds.x = posX + 13;
            bounds.y = posY + 3;
            bounds.height = 42;
        }
        return bounds;
    }

    public void setOriginY(int dir) {
        // The base call runs first, so the draw mode and animIndex chosen here are the last ones
        // set; LEFT and LEFT_DOWN both use mode 2 and animIndex 1.
        super.setOriginY(dir);
        switch (dir) {
            case LEFT:
                setDrawMode(2);
                animIndex = 1;
                break;
            case RIGHT:
                setDrawMode(0);
                break;
            case RIGHT_DOWN:
                setDrawMode(0);
                break;
            case LEFT_DOWN:
                setDrawMode(2);
                animIndex = 1;
                break;
        }
    }

    public void onBlocked() {setOriginX(17);}

    protected void onStateChange(int fromState, int fromDir, int toState, int toDir) {
        // These defaults are restored on every call, so the limit of 20 from initialize holds only
        // until the first call here.
        setSpeed(3);
        setFrameDelay(3);
        setShotDelay(10);
        setLimit(10);
        switch (toState) {
            case 1:  setSheet(GameImages.getEnemy8(),1,12);setFrameSequence(idleFrames);   break;
            case 3: setSheet(GameImages.getEnemy8(),1,12);chaseX = GameWorld.getInstance().computeChaseX(this, 81); setFrameSequence(hitFrames);   break;
            case 5:    setSheet(GameImages.getEnemyDie7(),1,6);setFrameSequence(dieFrames);    setLoop(false);setSpeed(7); break;
            case 17:  setSheet(GameImages.getEnemy8(),1,12);setFrameSequence(deadFrames);    break;
            case 25:  {
                setSheet(GameImages.getEnemy8a(),1,7);setShotDelay(52);setLimit(8);setSpeed(1);
                switch (toDir) {
                    case LEFT: setFrameSequence(attackFrames); break;
                    case RIGHT:  setFrameSequence(attackFrames); break;
                    case DOWN: setFrameSequence(reloadFrames); break;
                    // Diagonal facings use the squash frames; a facing not listed keeps the
                    // previous sequence.
                    case RIGHT_DOWN:  setFrameSequence(squashFrames); break;
                    case LEFT_DOWN:    setFrameSequence(squashFrames); break;
                }
            }break;
        }
    }

    public void paint(Graphics g) {
        // The umbrella is drawn before the sprite so the sprite covers it, and its bottom sits 10
        // pixels below the box top. Example: box y 200, umbrella 30 tall, view y 150, centering 0
        // gives 200-30+10-150 = 30 on screen.
        if (originX == 25) {
            g.drawImage(umbrella, posX + 2 - layer.view.x, getBounds().y - umbrella.getHeight() + 10 - layer.view.y + MainMapLayer.getCenteredY(GameWorld.getInstance().getMapData()), 0);
        }
        super.paint(g);
    }

    public void update() {
        if (isVisible()) {
            reloadShot();
            switch (originX) {
                case 1: AiBehaviors.chooseAttackOrWait(this); break;
                case 3: AiBehaviors.steerAndAttack(this); break;
                case 5: if (isAnimationDone()) {
                    setVisible(false);
                    GameWorld.getInstance().removeEnemy(this);
                }break;
                case 17: if (frameSequence[currentFrame]==10) GameWorld.getInstance().spawnSplashAt(this, 10);if (isAnimationDone()) setOriginX(1);break;
                case 25: {
                    if (tickAndCheck()) {
                        setOriginX(25);
                        GameWorld.getInstance().steerTowardPlayer(this);
                    }
                    GameWorld.getInstance().spawnSplashAt(this, 10);
                    // Leaves the descent once limitDownMove reports no more room below.
                    if (GameWorld.getInstance().limitDownMove(this)==0) setOriginX(1);
                }break;
            }
            // The dying sprite is not moved down, so the death animation stays where it started.
            if (GameWorld.getInstance().limitDownMove(this)!=0 && originX != 5) {
                posY += GameWorld.getInstance().limitDownMove(this);
            }
            checkDeath();
        }
        super.update();
    }
}
