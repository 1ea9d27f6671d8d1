/*
 * Runs a five-hit enemy that idles in state 1, attacks in 12 whenever isNearPlayer holds, and
 * flinches in 52 when shot above 1 hp. At its last hit point it falls once (51) and then slides
 * sideways as a squashed shell (50) until it leaves the view and is removed. checkDeath decides
 * both the fall and death state 5. update runs each state's step and then checkDeath, so a drop or
 * death in the same tick wins over the state set by the switch. dropPending is saved and loaded
 * after the base state.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ShellEnemy extends TimedActor {

    private final byte[] idleFrames   = {0, 1, 2};
    private final byte[] hitFrames    = {3, 4, 5};
    private final byte[] hurtFrames   = {6, 7};
    private final byte[] fallFrames   = {8, 9};
    private final byte[] squashFrames = {10, 11, 12};
    private final byte[] dieFrames    = {0, 2, 3, 4, 5};

    /**
     * Cleared the first time the fall starts, so the fall happens only once per enemy, including
     * across save and load.
     */
    private boolean dropPending = true;

    public ShellEnemy() {
        super(GameImages.getEnemy3(), 1, 13);
        initialize();
        setType(13);
    }

    private void initialize() {
        hp = 5;
        setDelay(1);
        setSpeed(3);
        setLimit(25);
        setBounds(new Rect(posX+3, posY+5, 20, 35));
        setHitBox(new Rect(posX, posY+5, 20, 3));
    }

    public Rect getBounds() {
        if (originY==RIGHT) {
            bounds.x = posX + 7;
            bounds.y = posY + 5;
            bounds.height = 35;
        }
        else if (originY==LEFT) {
            bounds.x = posX + 26;
            bounds.y = posY + 5;
            bounds.height = 35;
        }
        return bounds;
    }

    public void placeOnTile(int row, int col) {
        // x puts the sprite 21 pixels left of the column edge; y subtracts the box height and adds
        // back the box's 5-pixel offset below posY. Example facing RIGHT, row 3, col 2: x = 64-21
        // = 43, y = 96-35+5 = 66.
        setPosition(col * 32 - 21, row * 32 - getBounds().height - (posY - getBounds().y));
    }

    /**
     * Reads bounds without refreshing it, so call getBounds first to get current values. The strip
     * is centred on the box's left edge when facing LEFT and on its right edge when facing RIGHT.
     * Example: bounds.x 107, width 20, hitBox width 20 gives 97 or 117.
     */
    public Rect getHitBox() {
        if (originY==LEFT) {
            hitBox.x = bounds.x - hitBox.width/2;
        }
        else if (originY==RIGHT) {
            hitBox.x = bounds.x + bounds.width - hitBox.width/2;
        }
        hitBox.y = bounds.y + 15;
        return hitBox;
    }

    protected void onStateChange(int fromState, int fromDir, int toState, int toDir) {
        setFrameDelay(3);
        busy = true;
        switch (toState) {
            case 1:  setFrameSequence(idleFrames);   break;
            case 5:  setSheet(GameImages.getEnemyDie3(),1,6); setFrameSequence(dieFrames);    break;
            case 12:    setFrameSequence(hitFrames); busy=false;   break;
            case 50: setFrameSequence(squashFrames); break;
            case 51:    setFrameSequence(fallFrames);   break;
            case 52:  setFrameSequence(hurtFrames);   break;
        }
    }

    private void slideLeft() {posX -= speed;}
    private void slideRight() {posX += speed;}
    private void despawnIfOffscreen() {
        // рассчитываем границы экрана (view)
        Rect view = layer.view;
        // проверяем, полностью ли враг вышел за границы экрана
        if (posX + width < view.x || posX > view.x + view.width || posY + height < view.y || posY > view.y + view.height) {
            setVisible(false);
            GameWorld.getInstance().removeEnemy(this);
        }
    }

    public void checkDeath() {
        // на последнем очке здоровья однократно переходим в падение
        if (hp==1 && dropPending) {
            setOriginX(51);
            dropPending = false;
        }

        // States 6, 15 and 8 hold off death until the enemy leaves them; deathPending keeps the
        // switch to 5 from firing again.
        if (hp<=0 && deathPending && originX!=6 && originX!=15 && originX!=8) {
            setOriginX(5);
            deathPending = false;
        }
    }
    public void onShot() {
        if (hp>1) setOriginX(52);
    }

    public void update() {
        if (isVisible()){
            switch (originX) {
                case 1: {
                    if (GameWorld.getInstance().isNearPlayer(this)) setOriginX(12);
                    if (tickAndCheck()) {
                        GameWorld.getInstance().steerTowardPlayer(this);
                    }
                }break;
                case 5:if (isAnimationDone()) {
                    setVisible(false);
                    GameWorld.getInstance().removeEnemy(this);
                }break;
                case 12: AiBehaviors.applyAttack(this); if (isAnimationDone()) setOriginX(1);break;
                case 51: if (isAnimationDone()) setOriginX(50);break;
                case 50: {
                    switch (originY){
                        case LEFT: slideRight(); break;
                        case RIGHT: slideLeft(); break;
                    }
                    despawnIfOffscreen();
                }break;
                // The near-player check runs second, so an attack overrides the return to idle in
                // the same tick.
                case 52:if (isAnimationDone()) setOriginX(1); if (GameWorld.getInstance().isNearPlayer(this)) setOriginX(12);break;
            }
            checkDeath();
        }

        if (GameWorld.getInstance().limitDownMove(this)!=0) {
            posY += GameWorld.getInstance().limitDownMove(this);
        }
        super.update();
    }

    public void save(DataOutputStream dos) throws IOException {
        super.save(dos);
        dos.writeBoolean(dropPending);
    }
    public void load(DataInputStream dis) throws IOException {
        super.load(dis);
        dropPending = dis.readBoolean();
    }
}
