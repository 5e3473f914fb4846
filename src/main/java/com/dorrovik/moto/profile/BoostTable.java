package com.dorrovik.moto.profile;

public class BoostTable {
    private static BoostTable instance = new BoostTable();
    // milliseconds of held accelerate to reach each score multiplier, for a boost factor of 5
    public static int[] thresholds = {0, 500, 1200, 2000, 3000, 4200, 5600, 7200, 9000};
    private int[] levelCosts;
    
    private BoostTable() {
        levelCosts = new int[]{100, 1000, 2000, 3000, 4000};
    }
    
    public static BoostTable getInstance() {
        return instance;
    }
    
    public int getLevelCost(int level) {
        // Levels are 1-based: level 1 costs 100, and any level above getMaxLevel() (5) is out of
        // range.
        return levelCosts[level - 1];
    }
    
    public int getMaxLevel() {
        return levelCosts.length;
    }
    
    public int getScoreBonusPercent(int level) {
        // For example, level 3 gives a 30 percent bonus.
        return level * 10;
    }
}
