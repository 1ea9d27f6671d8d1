/*
 * Runs a five-hit enemy that fires directed bursts in attack state 17 and flinches in 52 when shot
 * above 1 hp. At its last hit point it drops once into a fall (51) that becomes a sliding squashed
 * state (50) until it leaves the view. The drop is checked inside states 1, 17 and 52 of update
 * rather than in checkDeath, so it can only start from those states. update and checkDeath catch
 * any exception and print it, which skips the rest of that tick's work. dropPending is persisted
 * after the base data.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class WalkerEnemy2 extends TimedActor {

    private final byte[] idleFrames   = {0, 1, 2};
    private final byte[] hitFrames    = {3, 4, 5};
    private final byte[] hurtFrames   = {6, 7};
    private final byte[] fallFrames   = {8, 9};
    private final byte[] squashFrames = {10, 11, 12};
    private final byte[] dieFrames    = {0, 2, 3, 4, 5};

    // одноразовый дроп: true = можно дропнуть, после дропа становится false
    private boolean dropPending = true;

    public WalkerEnemy2() {
        super(GameImages.getEnemy2(), 1, 13);
        initialize();
        setType(12);
    }

    private void initialize() {
        hp = 5;
        setDelay(1);
        setSpeed(3);
        setShotDelay(10);
        setLimit(50);
        setBounds(new Rect(posX + 3, posY + 5, 20, 33));
    }

    /**
     * The draw mode is set before the base setOriginY call, and only LEFT and RIGHT change it.
     */
    public void setOriginY(int dir) {
        switch (dir) {
            case LEFT:
                setDrawMode(2);
                break;
            case RIGHT:
                setDrawMode(0);
                break;
        }
        super.setOriginY(dir);
    }
    public void placeOnTile(int row, int col) {
        // Example facing LEFT, row 4, col 1: x = 32-21 = 11, y = 128-35+5 = 98.
        setPosition(col * 32 - 21, row * 32 - getBounds().height - (posY - getBounds().y));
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

    protected void onStateChange(int fromState, int fromDir, int toState, int toDir) {
        setFrameDelay(3);
        switch (toState) {
            case 1:  setFrameSequence(idleFrames);   break;
            case 5:  setSheet(GameImages.getEnemyDie2(),1,6); setFrameSequence(dieFrames);    break;
            case 17:    setFrameSequence(hitFrames);    break;
            case 50: setFrameSequence(squashFrames); break;
            case 51:    setFrameSequence(fallFrames);   break;
            case 52:  setFrameSequence(hurtFrames);   break;
        }
    }
    public void checkDeath() {
        try {
            // States 6, 15 and 8 hold off death; deathPending keeps the switch to 5 from
            // repeating.
            if (hp<=0 && deathPending && originX!=6 && originX!=15 && originX!=8){
                setOriginX(5);
                deathPending = false;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void slideLeft() {posX -= speed;}
    private void slideRight() {posX += speed;}
    /**
     * Example: view y 0, height 320; posY 330 is past the view's bottom, so the enemy is hidden
     * and removed.
     */
    private void despawnIfOffscreen(){
        Rect view = layer.view;
        // проверяем, полностью ли враг вышел за границы экрана
        if (posX + width < view.x || posX > view.x + view.width || posY + height < view.y || posY > view.y + view.height) {
            setVisible(false);
            GameWorld.getInstance().removeEnemy(this);
        }
    }

    public void onShot() {
        // At 1 hp no flinch starts, so the drop check in update can take over.
        if (hp>1) setOriginX(52);
    }

    public void update() {
        try {
            if (isVisible()){
                reloadShot();
                switch (originX) {
                    case 1:
                        // The drop check below runs last, so at 1 hp it replaces the switch to 17
                        // made in the same tick.
                        if (tickAndCheck()) {
                            setOriginX(17);
                            GameWorld.getInstance().steerTowardPlayer(this);
                        }
                        // на последнем очке здоровья однократно переходим в падение
                        if (hp==1 && dropPending) {
                            setOriginX(51);
                            dropPending = false;
                        }
                        break;
                    case 5:if (isAnimationDone()) {
                        setVisible(false);
                        GameWorld.getInstance().removeEnemy(this);
                    }break;
                    case 17:
                        // Called on every tick spent in state 17, not on a chosen frame.
                        GameWorld.getInstance().spawnDirectedBurst(this, 10);
                        if (isAnimationDone()) setOriginX(1);
                        // на последнем очке здоровья однократно переходим в падение
                        if (hp==1 && dropPending) {
                            setOriginX(51);
                            dropPending = false;
                        }
                        break;
                    // The fall plays once, then the squashed slide begins.
                    case 51: if (isAnimationDone()) setOriginX(50);break;
                    case 50: {
                        try {
                            switch (originY){
                                // Slides away from the facing: facing LEFT moves right by speed
                                // each tick, which is 3 unless changed.
                                case LEFT: slideRight(); break;
                                case RIGHT: slideLeft(); break;
                            }
                            despawnIfOffscreen();
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }}break;
                    // A new attack can start from the flinch before its animation ends; if the
                    // animation also finishes in the same tick, the return to 1 below replaces it.
                    case 52:if (tickAndCheck()) {
                        setOriginX(17);
                        GameWorld.getInstance().steerTowardPlayer(this);
                    }
                        if (isAnimationDone()) setOriginX(1);
                        // на последнем очке здоровья однократно переходим в падение
                        if (hp==1 && dropPending) {
                            setOriginX(51);
                            dropPending = false;
                        }
                        break;
                }
                checkDeath();
            }
            // The downward step runs even when the enemy is hidden, as long as limitDownMove
            // returns nonzero.
            if (GameWorld.getInstance().limitDownMove(this)!=0) {
                posY += GameWorld.getInstance().limitDownMove(this);
            }
            super.update();}
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * dropPending is written after the base fields, and load reads it in the same order, so the
     * two methods must stay in step.
     */
    public void save(DataOutputStream dos) throws IOException {
        super.save(dos);
        dos.writeBoolean(dropPending);
    }
    public void load(DataInputStream dis) throws IOException {
        super.load(dis);
        dropPending = dis.readBoolean();
    }
}
