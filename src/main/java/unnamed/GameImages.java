/*
 * Central static holder for the game's images. Six icon pairs are built when the class
 * initializes: each plain icon is loaded straight from its resource, and its *Pressed partner is
 * decoded from that resource's bytes after ByteTransform alters them with a per-icon number. Every
 * other image is fetched by resource path from an ObjectImageBank that init() creates, and each
 * getter first checks objectImages, so all of them return null while it is still null, as it is
 * before init() runs.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public class GameImages {

	/**
	 * Static fields initialize in declaration order when the class is first used, so each plain
	 * icon is read before its *Pressed partner; an exception from any of these loads would abort
	 * initialization of the whole class.
	 */
	public static Image backIcon = ImageLoader.loadImage("/graphics/map/back");
	/**
	 * The pressed variant reads the resource again as raw bytes instead of deriving from backIcon,
	 * since loadRecolouredImage works on the encoded byte array.
	 */
	public static Image backIconPressed = loadRecolouredImage("/graphics/map/back", 70);

	public static Image playIcon = ImageLoader.loadImage("/graphics/map/play");
	public static Image playIconPressed = loadRecolouredImage("/graphics/map/play", 70);

	public static Image cancelIcon = ImageLoader.loadImage("/graphics/map/cancel");
	/**
	 * Only cancelIconPressed passes -146; the other five *Pressed icons all pass 70.
	 */
	public static Image cancelIconPressed = loadRecolouredImage("/graphics/map/cancel", -146);

	public static Image yesIcon = ImageLoader.loadImage("/graphics/map/yes");
	public static Image yesIconPressed = loadRecolouredImage("/graphics/map/yes", 70);

	public static Image buyIcon = ImageLoader.loadImage("/graphics/map/buy");
	public static Image buyIconPressed = loadRecolouredImage("/graphics/map/buy", 70);

	public static Image menuIcon = ImageLoader.loadImage("/graphics/map/menu");
	public static Image menuIconPressed = loadRecolouredImage("/graphics/map/menu", 70);

	/**
	 * Null until init() assigns it; the null check at the top of each getter turns an early call
	 * into a null result instead of a NullPointerException.
	 */
	public static ObjectImageBank objectImages;

	// Transforms the raw resource bytes before decoding them into an image
	public static Image loadRecolouredImage(String path, int delta) {
		byte[] data = ImageLoader.loadBytes(path);
		// The return value is not used, so the transform takes effect only through changes it
		// makes to data in place before createImage decodes the same array.
		ByteTransform.transform(data, delta);
		// createImage gets the altered bytes, so each *Pressed icon is a separately decoded Image.
		return ImageLoader.createImage(data);
	}

	public static void init() {
		// Calling init() again replaces the bank; the getters then consult only the new instance,
		// while Images already handed out stay with their callers.
		objectImages = new ObjectImageBank();
	}

	/**
	 * Each getter follows this shape: a null guard, then one getImage call with a fixed path; what
	 * comes back for a path the bank cannot supply depends on ObjectImageBank.
	 */
	public static Image getLegDingo() {
		if (objectImages == null) return null;
		return objectImages.getImage("/graphics/object/legdingo");
	}

	/**
	 * Nothing is cached here, so every call goes back to the bank with the same string.
	 */
	public static Image getDingo() {
		if (objectImages == null) return null;
		return objectImages.getImage("/graphics/object/dingo");
	}

	public static Image getDingoDie() {
		if (objectImages == null) return null;
		return objectImages.getImage("/graphics/object/dingodie");
	}

	/**
	 * The Lili getters mirror the Dingo ones: a leg image, a body image and a die image under
	 * /graphics/object.
	 */
	public static Image getLegLili() {
		if (objectImages == null) return null;
		return objectImages.getImage("/graphics/object/leglili");
	}

	public static Image getLili() {
		if (objectImages == null) return null;
		return objectImages.getImage("/graphics/object/lili");
	}

	public static Image getLiliDie() {
		if (objectImages == null) return null;
		return objectImages.getImage("/graphics/object/lilidie");
	}

	/**
	 * Two enemy types have separate leg and head images, enemy1 and enemyex, each with its own
	 * getter.
	 */
	public static Image getLegEnemy1() {
		if (objectImages == null) return null;
		return objectImages.getImage("/graphics/object/legenemy1");
	}

	public static Image getHeadEnemy1() {
		if (objectImages == null) return null;
		return objectImages.getImage("/graphics/object/headenemy1");
	}

	public static Image getLegEnemyEx() {
		if (objectImages == null) return null;
		return objectImages.getImage("/graphics/object/legenemyex");
	}

	public static Image getHeadEnemyEx() {
		if (objectImages == null) return null;
		return objectImages.getImage("/graphics/object/headenemyex");
	}

	/**
	 * Death images use their own numbering, so getEnemyDie7 and getEnemy7 name different
	 * resources.
	 */
	public static Image getEnemyDie1() {
		if (objectImages == null) return null;
		return objectImages.getImage("/graphics/object/enemydie1");
	}

	public static Image getEnemyDieEx() {
		if (objectImages == null) return null;
		return objectImages.getImage("/graphics/object/enemydieex");
	}

	public static Image getEnemyDie2() {
		if (objectImages == null) return null;
		return objectImages.getImage("/graphics/object/enemydie2");
	}

	public static Image getEnemyDie3() {
		if (objectImages == null) return null;
		return objectImages.getImage("/graphics/object/enemydie3");
	}

	public static Image getEnemyDie4() {
		if (objectImages == null) return null;
		return objectImages.getImage("/graphics/object/enemydie4");
	}

	public static Image getEnemyDie7() {
		if (objectImages == null) return null;
		return objectImages.getImage("/graphics/object/enemydie7");
	}

	public static Image getEnemyDie9() {
		if (objectImages == null) return null;
		return objectImages.getImage("/graphics/object/enemydie9");
	}

	/**
	 * The numbered enemy getters map N directly to /graphics/object/enemyN.
	 */
	public static Image getEnemy2() {
		if (objectImages == null) return null;
		return objectImages.getImage("/graphics/object/enemy2");
	}

	public static Image getEnemy3() {
		if (objectImages == null) return null;
		return objectImages.getImage("/graphics/object/enemy3");
	}

	public static Image getEnemy4() {
		if (objectImages == null) return null;
		return objectImages.getImage("/graphics/object/enemy4");
	}

	public static Image getEnemy5() {
		if (objectImages == null) return null;
		return objectImages.getImage("/graphics/object/enemy5");
	}

	public static Image getEnemy6() {
		if (objectImages == null) return null;
		return objectImages.getImage("/graphics/object/enemy6");
	}

	public static Image getEnemy7() {
		if (objectImages == null) return null;
		return objectImages.getImage("/graphics/object/enemy7");
	}

	public static Image getEnemy8() {
		if (objectImages == null) return null;
		return objectImages.getImage("/graphics/object/enemy8");
	}

	/**
	 * enemy8a is a separate resource from enemy8, fetched under its own path.
	 */
	public static Image getEnemy8a() {
		if (objectImages == null) return null;
		return objectImages.getImage("/graphics/object/enemy8a");
	}

	/**
	 * umbrella sits among the enemy getters but uses its own name, not an enemy number.
	 */
	public static Image getUmbrella() {
		if (objectImages == null) return null;
		return objectImages.getImage("/graphics/object/umbrella");
	}

	public static Image getEnemy9() {
		if (objectImages == null) return null;
		return objectImages.getImage("/graphics/object/enemy9");
	}

	public static Image getEnemy10() {
		if (objectImages == null) return null;
		return objectImages.getImage("/graphics/object/enemy10");
	}

	public static Image getEnemy11() {
		if (objectImages == null) return null;
		return objectImages.getImage("/graphics/object/enemy11");
	}

	/**
	 * Two images share the name wing: this one under /graphics/object and getViewWing's under
	 * /graphics/view, so the two getters are not interchangeable.
	 */
	public static Image getWing() {
		if (objectImages == null) return null;
		return objectImages.getImage("/graphics/object/wing");
	}

	public static Image getViewWing() {
		if (objectImages == null) return null;
		return objectImages.getImage("/graphics/view/wing");
	}

	/**
	 * bombair is distinct from both getBomb's object image and getViewBomb's view image.
	 */
	public static Image getBombAir() {
		if (objectImages == null) return null;
		return objectImages.getImage("/graphics/object/bombair");
	}

	public static Image getEnemy12() {
		if (objectImages == null) return null;
		return objectImages.getImage("/graphics/object/enemy12");
	}

	public static Image getEnemy13() {
		if (objectImages == null) return null;
		return objectImages.getImage("/graphics/object/enemy13");
	}

	public static Image getEnemy14() {
		if (objectImages == null) return null;
		return objectImages.getImage("/graphics/object/enemy14");
	}

	public static Image getEnemy15() {
		if (objectImages == null) return null;
		return objectImages.getImage("/graphics/object/enemy15");
	}

	/**
	 * rocket15 lives with the objects, unlike the rocket images in the bullet, effect and view
	 * directories.
	 */
	public static Image getRocket15() {
		if (objectImages == null) return null;
		return objectImages.getImage("/graphics/object/rocket15");
	}

	/**
	 * Boss body images and their part images, such as cannon, gun, hand and turret, are fetched by
	 * separate getters.
	 */
	public static Image getBoss1() {
		if (objectImages == null) return null;
		return objectImages.getImage("/graphics/object/boss1");
	}

	public static Image getCannonBoss1() {
		if (objectImages == null) return null;
		return objectImages.getImage("/graphics/object/cannonboss1");
	}

	public static Image getBoss2() {
		if (objectImages == null) return null;
		return objectImages.getImage("/graphics/object/boss2");
	}

	public static Image getGunBoss2() {
		if (objectImages == null) return null;
		return objectImages.getImage("/graphics/object/gunboss2");
	}

	public static Image getBoss3() {
		if (objectImages == null) return null;
		return objectImages.getImage("/graphics/object/boss3");
	}

	/**
	 * The final boss's bullet is fetched separately by getBossFinalBullet from the bullet
	 * directory.
	 */
	public static Image getBossFinal() {
		if (objectImages == null) return null;
		return objectImages.getImage("/graphics/object/bossfinal");
	}

	public static Image getGunBossFinal() {
		if (objectImages == null) return null;
		return objectImages.getImage("/graphics/object/gunbossfinal");
	}

	public static Image getHandBossFinal() {
		if (objectImages == null) return null;
		return objectImages.getImage("/graphics/object/handbossfinal");
	}

	public static Image getCannonBoss3() {
		if (objectImages == null) return null;
		return objectImages.getImage("/graphics/object/cannonboss3");
	}

	public static Image getHandBoss3() {
		if (objectImages == null) return null;
		return objectImages.getImage("/graphics/object/handboss3");
	}

	public static Image getGunBoss3() {
		if (objectImages == null) return null;
		return objectImages.getImage("/graphics/object/gunboss3");
	}

	public static Image getTurretBoss1() {
		if (objectImages == null) return null;
		return objectImages.getImage("/graphics/object/turretboss1");
	}

	/**
	 * Same file name as getViewBomb's resource but in the object directory.
	 */
	public static Image getBomb() {
		if (objectImages == null) return null;
		return objectImages.getImage("/graphics/object/bomb");
	}

	public static Image getGun1() {
		if (objectImages == null) return null;
		return objectImages.getImage("/graphics/object/gun1");
	}

	public static Image getGun2() {
		if (objectImages == null) return null;
		return objectImages.getImage("/graphics/object/gun2");
	}

	/**
	 * Bullet images come from /graphics/bullet; getRocketBullet and getRocketBullet1 are two
	 * distinct rocket resources there.
	 */
	public static Image getRocketBullet() {
		if (objectImages == null) return null;
		return objectImages.getImage("/graphics/bullet/rocket");
	}

	public static Image getRocketBullet1() {
		if (objectImages == null) return null;
		return objectImages.getImage("/graphics/bullet/rocket1");
	}

	/**
	 * Machine bullets run from machine1 to machine7, one getter per resource.
	 */
	public static Image getMachineBullet1() {
		if (objectImages == null) return null;
		return objectImages.getImage("/graphics/bullet/machine1");
	}

	public static Image getMachineBullet2() {
		if (objectImages == null) return null;
		return objectImages.getImage("/graphics/bullet/machine2");
	}

	public static Image getMachineBullet3() {
		if (objectImages == null) return null;
		return objectImages.getImage("/graphics/bullet/machine3");
	}

	public static Image getMachineBullet4() {
		if (objectImages == null) return null;
		return objectImages.getImage("/graphics/bullet/machine4");
	}

	public static Image getMachineBullet5() {
		if (objectImages == null) return null;
		return objectImages.getImage("/graphics/bullet/machine5");
	}

	public static Image getMachineBullet6() {
		if (objectImages == null) return null;
		return objectImages.getImage("/graphics/bullet/machine6");
	}

	public static Image getMachineBullet7() {
		if (objectImages == null) return null;
		return objectImages.getImage("/graphics/bullet/machine7");
	}

	/**
	 * Plain bullets are numbered 1, 2, 3 and 12; each number maps straight into the file name.
	 */
	public static Image getBullet1() {
		if (objectImages == null) return null;
		return objectImages.getImage("/graphics/bullet/bullet1");
	}

	public static Image getBullet2() {
		if (objectImages == null) return null;
		return objectImages.getImage("/graphics/bullet/bullet2");
	}

	public static Image getBullet3() {
		if (objectImages == null) return null;
		return objectImages.getImage("/graphics/bullet/bullet3");
	}

	public static Image getBullet12() {
		if (objectImages == null) return null;
		return objectImages.getImage("/graphics/bullet/bullet12");
	}

	/**
	 * The path puts bullet before bossfinal, the reverse of the method name.
	 */
	public static Image getBossFinalBullet() {
		if (objectImages == null) return null;
		return objectImages.getImage("/graphics/bullet/bulletbossfinal");
	}

	/**
	 * Tile images tile1 to tile6 come from /graphics/tiles, one getter each.
	 */
	public static Image getTile1() {
		if (objectImages == null) return null;
		return objectImages.getImage("/graphics/tiles/tile1");
	}

	public static Image getTile2() {
		if (objectImages == null) return null;
		return objectImages.getImage("/graphics/tiles/tile2");
	}

	public static Image getTile3() {
		if (objectImages == null) return null;
		return objectImages.getImage("/graphics/tiles/tile3");
	}

	public static Image getTile4() {
		if (objectImages == null) return null;
		return objectImages.getImage("/graphics/tiles/tile4");
	}

	public static Image getTile5() {
		if (objectImages == null) return null;
		return objectImages.getImage("/graphics/tiles/tile5");
	}

	public static Image getTile6() {
		if (objectImages == null) return null;
		return objectImages.getImage("/graphics/tiles/tile6");
	}

	/**
	 * Effect images come from /graphics/effect, each named with the eff prefix.
	 */
	public static Image getEffRocket() {
		if (objectImages == null) return null;
		return objectImages.getImage("/graphics/effect/effrocket");
	}

	public static Image getEffBeam() {
		if (objectImages == null) return null;
		return objectImages.getImage("/graphics/effect/effbeam");
	}

	public static Image getEffEx() {
		if (objectImages == null) return null;
		return objectImages.getImage("/graphics/effect/effex");
	}

	public static Image getEffShot() {
		if (objectImages == null) return null;
		return objectImages.getImage("/graphics/effect/effshot");
	}

	public static Image getEffBullet() {
		if (objectImages == null) return null;
		return objectImages.getImage("/graphics/effect/effbullet");
	}

	public static Image getEffItem() {
		if (objectImages == null) return null;
		return objectImages.getImage("/graphics/effect/effitem");
	}

	/**
	 * From here to the end every getter reads /graphics/view; getBgr and getBg still name
	 * different resources, bgr and bg.
	 */
	public static Image getBgr() {
		if (objectImages == null) return null;
		return objectImages.getImage("/graphics/view/bgr");
	}

	public static Image getViewBomb() {
		if (objectImages == null) return null;
		return objectImages.getImage("/graphics/view/bomb");
	}

	public static Image getArmor() {
		if (objectImages == null) return null;
		return objectImages.getImage("/graphics/view/armor");
	}

	public static Image getFocus() {
		if (objectImages == null) return null;
		return objectImages.getImage("/graphics/view/focus");
	}

	public static Image getGo() {
		if (objectImages == null) return null;
		return objectImages.getImage("/graphics/view/go");
	}

	public static Image getViewMachine() {
		if (objectImages == null) return null;
		return objectImages.getImage("/graphics/view/machine");
	}

	/**
	 * This view rocket is separate from the rocket images under bullet and effect.
	 */
	public static Image getViewRocket() {
		if (objectImages == null) return null;
		return objectImages.getImage("/graphics/view/rocket");
	}

	public static Image getShotgun() {
		if (objectImages == null) return null;
		return objectImages.getImage("/graphics/view/shotgun");
	}

	public static Image getBg() {
		if (objectImages == null) return null;
		return objectImages.getImage("/graphics/view/bg");
	}

	/**
	 * p1, p2 and p3 are three separate view resources, one getter each.
	 */
	public static Image getP1() {
		if (objectImages == null) return null;
		return objectImages.getImage("/graphics/view/p1");
	}

	public static Image getP2() {
		if (objectImages == null) return null;
		return objectImages.getImage("/graphics/view/p2");
	}

	public static Image getP3() {
		if (objectImages == null) return null;
		return objectImages.getImage("/graphics/view/p3");
	}

	public static Image getMoney() {
		if (objectImages == null) return null;
		return objectImages.getImage("/graphics/view/money");
	}

	public static Image getHeart() {
		if (objectImages == null) return null;
		return objectImages.getImage("/graphics/view/heart");
	}

	/**
	 * hp and hpbar are separate resources, so the two getters return different images.
	 */
	public static Image getHp() {
		if (objectImages == null) return null;
		return objectImages.getImage("/graphics/view/hp");
	}

	public static Image getHpBar() {
		if (objectImages == null) return null;
		return objectImages.getImage("/graphics/view/hpbar");
	}

	/**
	 * getViewDingo reads /graphics/view/dingo, not the object image getDingo returns.
	 */
	public static Image getViewDingo() {
		if (objectImages == null) return null;
		return objectImages.getImage("/graphics/view/dingo");
	}

	/**
	 * The view path is spelled lyly, unlike the lili paths of getLili and its siblings.
	 */
	public static Image getLyly() {
		if (objectImages == null) return null;
		return objectImages.getImage("/graphics/view/lyly");
	}

}
