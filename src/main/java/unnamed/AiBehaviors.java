/*
 * Static decision routines that drive actors through the GameWorld singleton, most of them by
 * writing a new originX value on the actor. The choose routines other than chooseAttackOrJump act
 * only on calls where actor.tickAndCheck() is true. If isInViewHorizontally also holds, a
 * RandomUtil draw picks among a few originX values; otherwise the actor gets 3. Every branch calls
 * steerTowardPlayer before it sets the value. The steer routines instead compare a point on the
 * actor with its chaseX, round the gap, and either call a move method or settle on an originX once
 * lined up. applyAttack and the two hit handlers work on shared state: the player's hp and
 * invulnerable flag, and an actor's originX once its body animation has finished.
 */
package unnamed;

public class AiBehaviors {
    /**
     * Damage lands only if all four checks pass. The check skips a player whose originX is 5.
     * Setting invulnerable right after the hit makes later calls skip damage while that flag stays
     * set, so repeated contact costs hp only once.
     */
    public static void applyAttack(TimedActor actor) {
        GameWorld world = GameWorld.getInstance();
        
        if ( world.isNearPlayer(actor) 
            && world.getPlayer().isVisible()
            && world.getPlayer().getOriginX() != 5
            && !world.getPlayer().invulnerable) {
            
            // hp is not clamped here and can drop below zero.
            world.getPlayer().hp -= actor.getAttackPower();
            world.getPlayer().invulnerable = true;
        }
    }

    /**
     * On a tick where tickAndCheck is true and the actor is in horizontal view, a draw from
     * RandomUtil.nextInt(1, 5) picks the next originX: draws 1 and 2 both give 17, 3 and 4 give
     * 18, and 5 gives 3. Out of view the actor always gets 3, and ticks where tickAndCheck is
     * false change nothing.
     */
    public static void chooseHeroSpriteAction(TimedActor actor) {
        
        if (actor.tickAndCheck()) {
            if (actor.isInViewHorizontally()) {
                switch (RandomUtil.nextInt(1, 5)) {
                    case 1:
                        GameWorld.getInstance().steerTowardPlayer(actor);
                        actor.setOriginX(17);
                        break;
                    case 2:
                        GameWorld.getInstance().steerTowardPlayer(actor);
                        actor.setOriginX(17);
                        break;
                    case 3:
                        GameWorld.getInstance().steerTowardPlayer(actor);
                        actor.setOriginX(18);
                        break;
                    case 4:
                        GameWorld.getInstance().steerTowardPlayer(actor);
                        actor.setOriginX(18);
                        break;
                    case 5:
                        GameWorld.getInstance().steerTowardPlayer(actor);
                        actor.setOriginX(3);
                        break;
                }
            } else {
                GameWorld.getInstance().steerTowardPlayer(actor);
                actor.setOriginX(3);
            }
        }
    }
    
    /**
     * Same pattern as the hero routine with one outcome per draw value from nextInt(1, 3): 1 gives
     * 17, 2 gives 18 and 3 gives 3.
     */
    public static void chooseBossSpriteAction(TimedActor actor) {
        
        if (actor.tickAndCheck()) {
            if (actor.isInViewHorizontally()) {
                switch (RandomUtil.nextInt(1, 3)) {
                    case 1:
                        GameWorld.getInstance().steerTowardPlayer(actor);
                        actor.setOriginX(17);
                        break;
                    case 2:
                        GameWorld.getInstance().steerTowardPlayer(actor);
                        actor.setOriginX(18);
                        break;
                    case 3:
                        GameWorld.getInstance().steerTowardPlayer(actor);
                        actor.setOriginX(3);
                        break;
                }
            } else {
                GameWorld.getInstance().steerTowardPlayer(actor);
                actor.setOriginX(3);
            }
        }
    }
    
     /**
      * Draw 1 gives 3 and draw 2 gives 4; out of view the actor always gets 3, so 4 can only be
      * set while it is in horizontal view.
      */
     public static void chooseEnemySpriteAction(TimedActor actor) {
        
        if (actor.tickAndCheck()) {
            if (actor.isInViewHorizontally()) {
                switch (RandomUtil.nextInt(1, 2)) {
                    case 1:
                        GameWorld.getInstance().steerTowardPlayer(actor);
                        actor.setOriginX(3);
                        break;
                    case 2:
                        GameWorld.getInstance().steerTowardPlayer(actor);
                        actor.setOriginX(4);
                        break;
                }
            } else {
                GameWorld.getInstance().steerTowardPlayer(actor);
                actor.setOriginX(3);
            }
        }
    }
     
     /**
      * Draw 1 gives 3 and 2 gives 13; any other value reaches default and gives 4, so no draw
      * leaves originX unchanged.
      */
     public static void chooseCartAction(Cart actor) {
        
        if (actor.tickAndCheck()) {
            if (actor.isInViewHorizontally()) {
                switch (RandomUtil.nextInt(1, 3)) {
                    case 1:
                        GameWorld.getInstance().steerTowardPlayer(actor);
                        actor.setOriginX(3);
                        break;
                    case 2:
                        GameWorld.getInstance().steerTowardPlayer(actor);
                        actor.setOriginX(13);
                        break;
                    default:
                        GameWorld.getInstance().steerTowardPlayer(actor);
                        actor.setOriginX(4);
                        break;
                }
            } else {
                GameWorld.getInstance().steerTowardPlayer(actor);
                actor.setOriginX(3);
            }
        }
    }
     
     /**
      * In view, draw 1 gives 18, 2 gives 12 and any other value gives 17 through default; out of
      * view the actor gets 3.
      */
     public static void chooseStageSceneAction(StageScene actor) {
        
        if (actor.tickAndCheck()) {
            if (actor.isInViewHorizontally()) {
                switch (actor.hp > actor.fullHp / 2 ? RandomUtil.nextInt(1, 3) : RandomUtil.nextInt(1, 3)) {
                    case 1:
                        GameWorld.getInstance().steerTowardPlayer(actor);
                        actor.setOriginX(18);
                        break;
                    case 2:
                        GameWorld.getInstance().steerTowardPlayer(actor);
                        actor.setOriginX(12);
                        break;
                    default:
                        GameWorld.getInstance().steerTowardPlayer(actor);
                        actor.setOriginX(17);
                        break;
                }
            } else {
                GameWorld.getInstance().steerTowardPlayer(actor);
                actor.setOriginX(3);
            }
        }
    }
     
     /**
      * Draw 1 gives 17, 2 gives 12, and draws 3 and 4 share one branch that gives 3, the same
      * value used out of view.
      */
     public static void chooseVehicleAction(Vehicle actor) {
        
        if (actor.tickAndCheck()) {
            if (actor.isInViewHorizontally()) {
                switch (RandomUtil.nextInt(1, 4)) {
                    case 1:
                        GameWorld.getInstance().steerTowardPlayer(actor);
                        actor.setOriginX(17);
                        break;
                    case 2:
                        GameWorld.getInstance().steerTowardPlayer(actor);
                        actor.setOriginX(12);
                        break;
                    case 3: case 4:
                        GameWorld.getInstance().steerTowardPlayer(actor);
                        actor.setOriginX(3);
                        break;
                }
            } else {
                GameWorld.getInstance().steerTowardPlayer(actor);
                actor.setOriginX(3);
            }
        }
    }
     
     /**
      * In view, draw 1 gives 17, 2 gives 18 and 3 gives 12; out of view the actor gets 3.
      */
     public static void chooseTimedStageAction(TimedStage actor) {
        
        if (actor.tickAndCheck()) {
            if (actor.isInViewHorizontally()) {
                switch (actor.hp > actor.fullHp / 2 ? RandomUtil.nextInt(1, 3) : RandomUtil.nextInt(1, 3)) {
                    case 1:
                        GameWorld.getInstance().steerTowardPlayer(actor);
                        actor.setOriginX(17);
                        break;
                    case 2:
                        GameWorld.getInstance().steerTowardPlayer(actor);
                        actor.setOriginX(18);
                        break;
                    case 3: case 4:
                        GameWorld.getInstance().steerTowardPlayer(actor);
                        actor.setOriginX(12);
                        break;
                }
            } else {
                GameWorld.getInstance().steerTowardPlayer(actor);
                actor.setOriginX(3);
            }
        }
    }
    
    /**
     * The brace-less if binds the inner random test, and the later else belongs to
     * isInViewHorizontally rather than to the random test; in view a draw of 1 gives 17 and
     * anything else gives 3.
     */
    public static void chooseAttackOrWait(TimedActor actor) {
        
        if (actor.tickAndCheck()) {
            if (actor.isInViewHorizontally()) 
                if (RandomUtil.nextInt(1, 2) == 1) {
                    GameWorld.getInstance().steerTowardPlayer(actor);
                    actor.setOriginX(17);
                } else {
                    GameWorld.getInstance().steerTowardPlayer(actor);
                    actor.setOriginX(3);
                }
            else {
                GameWorld.getInstance().steerTowardPlayer(actor);
                actor.setOriginX(3);
            }
        }
    }
    
    /**
     * Same structure as chooseAttackOrWait, but a draw of 1 gives 18 instead of 17.
     */
    public static void chooseJumpOrWait(TimedActor actor) {
        
        if (actor.tickAndCheck()) {
            if (actor.isInViewHorizontally()) 
                if (RandomUtil.nextInt(1, 2) == 1) {
                    GameWorld.getInstance().steerTowardPlayer(actor);
                    actor.setOriginX(18);
                } else {
                    GameWorld.getInstance().steerTowardPlayer(actor);
                    actor.setOriginX(3);
                }
            else {
                GameWorld.getInstance().steerTowardPlayer(actor);
                actor.setOriginX(3);
            }
        }
    }
    
     /**
      * Only a draw of 3 gives 3; draws 1 and 2 give 17, so in view 17 covers two of the three draw
      * values.
      */
     public static void chooseWaitOrAttack(TimedActor actor) {
        
        if (actor.tickAndCheck()) {
            if (actor.isInViewHorizontally()) 
                if (RandomUtil.nextInt(1, 3) == 3) {
                    GameWorld.getInstance().steerTowardPlayer(actor);
                    actor.setOriginX(3);
                } else {
                    GameWorld.getInstance().steerTowardPlayer(actor);
                    actor.setOriginX(17);
                }
            else {
                GameWorld.getInstance().steerTowardPlayer(actor);
                actor.setOriginX(3);
            }
        }
    }
    
    /**
     * Spawns a burst through GameWorld on every call. Only when originX is 17 or 18 and
     * body.isAnimationDone() is true does it switch 17 to 1 and 18 to 2; any other originX, or an
     * unfinished animation, leaves the value as it is.
     */
    public static void handleHeroHit(HeroSprite actor, int hitDmg) {
        
            GameWorld.getInstance().spawnDirectedBurst(actor, hitDmg);
            
            switch (actor.getOriginX()) {
                case 17: 
                        if (actor.body.isAnimationDone())
                            actor.setOriginX(1);
                    break;
                case 18:
                        if (actor.body.isAnimationDone())
                            actor.setOriginX(2);
                    break;            
            }
       
    }
    
        /**
         * Same logic as handleHeroHit applied to a ChaserEnemy: burst first, then 17 becomes 1 and
         * 18 becomes 2 once the body animation is done.
         */
        public static void handlePlayerHit(ChaserEnemy actor, int hitDmg) {
        
            GameWorld.getInstance().spawnDirectedBurst(actor, hitDmg);
            
            switch (actor.getOriginX()) {
                case 17: 
                        if (actor.body.isAnimationDone())
                            actor.setOriginX(1);
                    break;
                case 18:
                        if (actor.body.isAnimationDone())
                            actor.setOriginX(2);
                    break;            
            }
       
    }
    
    /**
     * Unlike the other choose routines this has no tickAndCheck or view test, so it acts on every
     * call; steerAndChooseAttack calls it once the actor is lined up.
     */
    public static void chooseAttackOrJump(TimedActor actor) {
        
            if (RandomUtil.nextInt(1, 2) == 1) {
                    GameWorld.getInstance().steerTowardPlayer(actor);
                    actor.setOriginX(17);
                } else {
                    GameWorld.getInstance().steerTowardPlayer(actor);
                    actor.setOriginX(18);
                }
    }
    
    
    /**
     * Measures from the left edge of getBounds() to chaseX and rounds the gap away from zero to a
     * multiple of 3. Example: diff 7 has remainder 1 and becomes 9, so the actor moves left. Diffs
     * 1, 2 and 3 all become 3 and reach the final branch. Diff 0 stays 0, and any negative diff
     * stays below 3, so those cases move right.
     */
    public static void steerTowardTarget(TimedActor actor) {
            int diff = actor.getBounds().x - actor.chaseX;

            int result = 0;
            
            if (Math.abs(diff) % 3 == 0) 
                result = diff;
            else if (Math.abs(diff) % 3 == 2)
                result = diff > 0 ? diff + 1 : diff - 1;
            else if (Math.abs(diff) % 3 == 1)
                result = diff > 0 ? diff + 2 : diff - 2;

            // A rounded gap above 3 means the actor is to the right of chaseX, so it steps left;
            // exactly 3 is the stop condition.
            if (result > 3)
                actor.moveLeft();
            else if (result < 3)
                actor.moveRight();
            else if (result == 3) {
                    // Once lined up, a draw of 1 steers toward the player and sets 7; any other
                    // draw sets 4 without steering.
                    if (RandomUtil.nextInt(1, 2) == 1) {
                        GameWorld.getInstance().steerTowardPlayer(actor);
                        actor.setOriginX(7);
                    } else {
                        actor.setOriginX(4);
                    }
            }
    }
    
     /**
      * Same rounding and stop rule as steerTowardTarget, but measured from the horizontal centre
      * of getBounds(). With x 100, width 20 and chaseX 105, diff is 5 and rounds to 6, so the
      * actor still moves left. At chaseX 108, diff is 2 and rounds to 3, so it steers and sets 17.
      */
     public static void steerAndAttack(TimedActor actor) {
            int diff = actor.getBounds().x + actor.getBounds().width / 2 - actor.chaseX;

            int result = 0;
            
            if (Math.abs(diff) % 3 == 0) 
                result = diff;
            else if (Math.abs(diff) % 3 == 2)
                result = diff > 0 ? diff + 1 : diff - 1;
            else if (Math.abs(diff) % 3 == 1)
                result = diff > 0 ? diff + 2 : diff - 2;

            if (result > 3)
                actor.moveLeft();
            else if (result < 3)
                actor.moveRight();
            else if (result == 3) {
                        GameWorld.getInstance().steerTowardPlayer(actor);
                        actor.setOriginX(17);
            }
    }
   
    /**
     * Identical to steerAndAttack except that it moves with moveLeftByStep and moveRightByStep.
     */
    public static void steerAndAttackWide(TimedActor actor) {
            int diff = actor.getBounds().x + actor.getBounds().width / 2 - actor.chaseX;

            int result = 0;
            
            if (Math.abs(diff) % 3 == 0) 
                result = diff;
            else if (Math.abs(diff) % 3 == 2)
                result = diff > 0 ? diff + 1 : diff - 1;
            else if (Math.abs(diff) % 3 == 1)
                result = diff > 0 ? diff + 2 : diff - 2;

            if (result > 3)
                actor.moveLeftByStep();
            else if (result < 3)
                actor.moveRightByStep();
            else if (result == 3) {
                        GameWorld.getInstance().steerTowardPlayer(actor);
                        actor.setOriginX(17);
            }
    }
    
     /**
      * Measures from the centre of getHitBox() and adjusts diff by its remainder modulo 5:
      * remainders 1 and 2 push it away from zero, and 3 and 4 pull it toward zero. Worked values:
      * diff 3 or 4 becomes 0 and stops, diff 7 becomes 8 and moves left, diff 1 becomes 3 and
      * moves left, and diff -4 becomes 0 and stops.
      */
     public static void steerWithRange(TimedActor actor) {
            int diff = actor.getHitBox().x + actor.getHitBox().width / 2 - actor.chaseX;

            int result = 0;
            
            if (Math.abs(diff) % 5 == 0) 
                result = diff;
            else if (Math.abs(diff) % 5 == 2)
                result = diff > 0 ? diff + 1 : diff - 1;
            else if (Math.abs(diff) % 5 == 1)
                result = diff > 0 ? diff + 2 : diff - 2;
            else if (Math.abs(diff) % 5 == 3)
                result = diff > 0 ? diff - 3 : diff + 3;
            else if (Math.abs(diff) % 5 == 4)
                result = diff > 0 ? diff - 4 : diff + 4;

            // Here the stop condition is result equal to 0 rather than 3, so the sign of result
            // alone picks the direction.
            if (result > 0)
                actor.moveLeft();
            else if (result < 0)
                actor.moveRight();
            else if (result == 0) {
                if (Math.abs(diff) < 10) {
                    GameWorld.getInstance().steerTowardPlayer(actor);
                    actor.setOriginX(4);
                } else {
                    switch (RandomUtil.nextInt(1, 3)) {
                    case 1:
                        GameWorld.getInstance().steerTowardPlayer(actor);
                        actor.setOriginX(17);
                        break;
                    case 2:
                        GameWorld.getInstance().steerTowardPlayer(actor);
                        actor.setOriginX(12);
                        break;
                    case 3:
                        GameWorld.getInstance().steerTowardPlayer(actor);
                        actor.setOriginX(3);
                        break;
                }
            }
            }
    }
     
      /**
       * Centre-based approach like steerAndAttack, but on arrival it hands off to
       * chooseAttackOrJump, which steers and sets 17 or 18 from a draw.
       */
      public static void steerAndChooseAttack(TimedActor actor) {
            int diff = actor.getBounds().x + actor.getBounds().width / 2 - actor.chaseX;

            int result = 0;
            
            if (Math.abs(diff) % 3 == 0) 
                result = diff;
            else if (Math.abs(diff) % 3 == 2)
                result = diff > 0 ? diff + 1 : diff - 1;
            else if (Math.abs(diff) % 3 == 1)
                result = diff > 0 ? diff + 2 : diff - 2;

            if (result > 3)
                actor.moveLeft();
            else if (result < 3)
                actor.moveRight();
            else if (result == 3) {
                     chooseAttackOrJump(actor);
            }
      }
}
