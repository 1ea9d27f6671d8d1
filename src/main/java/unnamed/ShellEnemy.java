package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ShellEnemy extends TimedActor {

    private final byte[] idleFrames   = {0, 1, 2};
    private final byte[] hitFrames    = {3, 4, 5};
    private final byte[] deadFrames   = {6, 7};
    private final byte[] fallFrames   = {8, 9};
    private final byte[] squashFrames = {10, 11, 12};
    private final byte[] runFrames    = {0, 2, 3, 4, 5};

    private boolean dropPending = true;

    public ShellEnemy() {
        super(GameImages.getEnemy3(), 1, 13);
        initialize();
        setZOrder(13);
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
        if (originY==2) {
            bounds.x = posX + 7;
            bounds.y = posY + 5;
            bounds.height = 35;
        }
        else if (originY==1) {
            bounds.x = posX + 26;
            bounds.y = posY + 5;
            bounds.height = 35;
        }
        return bounds;
    }

    public void placeOnTile(int col, int row) {
        setPosition(row * 32 - 21, col * 32 - getBounds().height - (posY - getBounds().y));
    }

    public Rect getHitBox() {
        if (originY==1) {
            int originX = bounds.x;
            hitBox.x = originX - hitBox.width/2;
        }
        else if (originY==2) {
            int originX = bounds.x + bounds.width;
            hitBox.x = originX - hitBox.width/2;
        }
        hitBox.y = bounds.y + 15;
        return hitBox;
    }

    protected void setBounds(int animIdx, int moveMode, int stepVal, int unused) {
        setAnimation(3);
        busy = true;
        switch (stepVal) {
            case 1:  setFrameSequence(idleFrames);   break;
            case 5:  setSheet(GameImages.getEnemyDie3(),1,6); setFrameSequence(runFrames);    break;
            case 12:    setFrameSequence(hitFrames); busy=false;   break;
            case 50: setFrameSequence(squashFrames); break;
            case 51:    setFrameSequence(fallFrames);   break;
            case 52:  setFrameSequence(deadFrames);   break;
        }
    }

    private void moveLeft3() {posX -= speed;}
    private void moveRight3() {posX += speed;}
    private void despawnIfOffscreen() {
        // рассчитываем границы экрана (view)
        Rect view = layer.view;
        // проверяем, полностью ли враг вышел за границы экрана
        if (posX + width < view.x || posX > view.x + view.width || posY + height < view.y || posY > view.y + view.height) {
            setVisible(false);
            GameWorld.getInstance().registerEnemy(this);
        }
    }

    public void checkDeath() {
        // на последнем очке здоровья однократно переходим в падение
        if (hp==1 && dropPending) {
            setState(51);
            dropPending = false;
        }

        if (hp<=0 && deathPending && state!=6 && state!=15 && state!=8) {
            setState(5);
            deathPending = false;
        }
    }
    public void onHitWall() {
        if (hp>1) setState(52);
    }

    public void update() {
        if (isVisible()){
            switch (state) {
                case 1: {
                    if (GameWorld.getInstance().isNearPlayer(this)) setState(12);
                    if (tickAndCheck()) {
                        GameWorld.getInstance().steerTowardPlayer(this);
                    }
                }break;
                case 5:if (isAnimationDone()) {
                    setVisible(false);
                    GameWorld.getInstance().registerEnemy(this);
                }break;
                case 12: AiBehaviors.applyAttack(this); if (isAnimationDone()) setState(1);break;
                case 51: if (isAnimationDone()) setState(50);break;
                case 50: {
                    switch (originY){
                        case 1: moveRight3(); break;
                        case 2: moveLeft3(); break;
                    }
                    despawnIfOffscreen();
                }break;
                case 52:if (isAnimationDone()) setState(1); if (GameWorld.getInstance().isNearPlayer(this)) setState(12);break;
            }
            checkDeath();
        }

        if (GameWorld.getInstance().limitVerticalMove(this)!=0) {
            posY += GameWorld.getInstance().limitVerticalMove(this);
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
