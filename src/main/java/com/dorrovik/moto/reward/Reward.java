/*
 * Immutable reward record holding a type, name, amount and level. The type-based constructor
 * leaves the name empty, and the name-based one always sets the type to Gem.
 */
package com.dorrovik.moto.reward;

public class Reward {
    private RewardType type;
    private String name;
    private int amount;
    private int level;
    
    public Reward(RewardType t, int a, int l){
        type = t;
        this.name = "";
        amount = a;
        level = l;
    }
    
    public Reward(String n, int a, int l){
        type = RewardType.Gem;
        name = n;
        amount = a;
        level = l;
    }
    
    public String getName(){
        return name;
    }
    
    public RewardType getType(){
        return type;
    }
    
    public int getAmount(){
        return amount;
    }
    
    public int getLevel(){
        return level;
    }
}
