/*
 * Holds the player's stamina, its last regeneration time in epoch seconds, coins, cash, owned item
 * indices and upgrade level, shared through one static instance. Most mutators save the changed
 * values through GameConfig and post event (4, 12) on EventQueue, adding (4, 13) after a purchase
 * and (4, 14) when the level changes. load restores the saved values and unpacks the owned bitmask
 * into the list. It then credits any stamina regenerated since the saved timestamp. getOwnedMask
 * packs the list back into the same bit layout.
 */
package com.dorrovik.moto.profile;

import com.dorrovik.moto.GameConfig;
import com.dorrovik.moto.model.CarStats;
import com.dorrovik.moto.model.MotoCatalog;
import com.dorrovik.moto.model.MotoSelector;
import com.telterel.event.EventQueue;
import com.telterel.math.MathUtil;

import java.util.ArrayList;
import java.util.Iterator;

public class PlayerData {
    
    private static PlayerData instance = new PlayerData();
    //当前体力
    protected int stamina;
    //当前金币 默认0
    protected int coins;
    //体力上次回充时间
    protected long lastRegenTime = -1;
    //已拥有车辆
    protected ArrayList ownedItems = new ArrayList();
    //现金余额
    protected int cash = 1000000;
    //升级级别
    protected int level;
    
    public PlayerData() {
        // Index 0 is owned from the start; load replaces the list.
        ownedItems.add(0);
    }
    
    public void onLoad(){
        
    }
    
    public static PlayerData getInstance() {
        return instance;
    }
    
    private void regenStamina(int i) {
        stamina += i;
        markRegenTime();
        GameConfig.setStrength(stamina, lastRegenTime);
        EventQueue.getInstance().post(4, 12);
    }
    
    private void loadOwned(int carOwn) {
        ownedItems.clear();
        for (int i = 0; i < MotoCatalog.count; ++i) {
            // Bit i of carOwn marks item i as owned, so carOwn = 5 (binary 101) gives the list [0,
            // 2]. Only the first MotoCatalog.count bits are read.
            if (((int) MathUtil.pow(2.0F, i) & carOwn) != 0) {
                ownedItems.add(i);
            }
        }
    }
    
    // one stamina point per 300 seconds, capped at 10
    private boolean tryRegenStamina() {
        // Works in seconds. With stamina 5, lastRegenTime 1000 and cur 1950, l = 3, stamina
        // becomes 8 and lastRegenTime 1900. The method returns true, and the 50 seconds already
        // run count toward the next point.
        long cur = System.currentTimeMillis() / 1000;
        boolean hasQueue = false;
        // When stamina is already 10 or more, or the timestamp is not in the past, nothing changes
        // and false is returned.
        if (stamina < 10 && lastRegenTime < cur) {
            int l = (int) ((cur - lastRegenTime) / 300);
            if (l > 0) {
                long regenTime = lastRegenTime + l * 300L;
                if (stamina + l <= 10) {
                    regenStamina(l);
                } else {
                    regenStamina(10 - stamina);
                }
                // keep the seconds already run towards the next point
                lastRegenTime = regenTime;
                // Saves again because regenStamina stored the current time, not the carried-over
                // one.
                GameConfig.setStrength(stamina, lastRegenTime);
            }
            // True means another point is still pending.
            hasQueue = stamina < 10;
        }
        return hasQueue;
    }
    
    public void addCash(int c) {
        cash += c;
        GameConfig.setCoinCount(cash);
    }
    
    public void load(int cash, int carOwn, int crystalCount, int strengthCount, long strengthLeftTime) {
        this.cash = cash;
        loadOwned(carOwn);
        coins = crystalCount;
        stamina = strengthCount;
        lastRegenTime = strengthLeftTime;
        tryRegenStamina();
    }
    
    public int getCash() {
        return cash;
    }
    
    public void addCoins(int c) {
        coins += c;
        GameConfig.setCrystalCount(coins);
        EventQueue.getInstance().post(4, 12);
    }
    
    public int getCoins() {
        return coins;
    }
    
    public void spendCoins(int price) {
        coins -= price;
        GameConfig.setCrystalCount(coins);
        EventQueue.getInstance().post(4, 12);
    }
    
    public int getStamina() {
        return stamina;
    }
    
    public void refillStamina(int count) {
        // Each unit of count adds two points, and the cap of 10 used by timed regeneration is not
        // applied here.
        regenStamina(count * 2);
    }
    
    public void consumeStamina() {
        --stamina;
        // Only the drop from full to 9 restarts the regeneration clock. At lower values the
        // running timer keeps counting.
        if (stamina == 9) {
            markRegenTime();
        }
        GameConfig.setStrength(stamina, lastRegenTime);
        EventQueue.getInstance().post(4, 12);
    }

    public void buyItem(int index) {
        ownedItems.add(index);
        CarStats ms = MotoSelector.getInstance().getSpec(index);
        // Deducts the price from coins when the spec uses crystals and from cash otherwise,
        // without checking either balance. Both totals and the owned mask are saved whichever one
        // was charged. A repeated index only adds a duplicate entry, which the mask collapses.
        if(ms.usesCrystals){
            coins -= ms.price;
        }else{
            cash -= ms.price;
        }
        GameConfig.setCoinCount(cash);
        GameConfig.setCrystalCount(coins);
        GameConfig.setCarOwn(getOwnedMask());
        EventQueue.getInstance().post(4, 12);
        EventQueue.getInstance().post(4, 13);
    }
    
    public void markRegenTime() {
        lastRegenTime = System.currentTimeMillis() / 1000;
    }
    
    public boolean ownsItem(int index) {
        boolean result = false;
        for (Iterator i = ownedItems.iterator(); i.hasNext(); ) {
            if(((Integer)i.next()) == index){
                result = true;
                break;
            }
        }
        return result;
    }
    
    public long getRegenSecondsLeft() {
        // Returns -1 when nothing is pending; in the example above with cur 1950, the result is
        // 300 - (1950 - 1900) = 250.
        return tryRegenStamina() ? 300L - (System.currentTimeMillis() / 1000 - lastRegenTime) : -1L;
    }
    
    public void advanceLevel() {
        level++;
        // The cost is looked up with the new level, so going from 0 to 1 charges 100 cash. Callers
        // keep level within getMaxLevel(), since level 6 indexes past the five costs.
        int consume = BoostTable.getInstance().getLevelCost(level);
        cash -= consume;
        GameConfig.setCoinCount(cash);
        EventQueue.getInstance().post(4, 12);
        EventQueue.getInstance().post(4, 14);
    }
    
    public int getLevel() {
        return level;
    }
    
    public void resetLevel() {
        // Only posts the level event; nothing is saved to GameConfig.
        level = 0;
        EventQueue.getInstance().post(4, 14);
    }
    
    public int getOwnedMask() {
        int mask = 0;
        for(Iterator i = ownedItems.iterator(); i.hasNext(); ){
            // Sets bit n for each owned index n, the inverse of loadOwned, so an owned list of [0,
            // 2] gives 5.
            mask |= (int) MathUtil.pow(2.0F, (Integer)i.next());
        }
        return mask;
    }
}
