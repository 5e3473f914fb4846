/*
 * Reward kinds; Reward's name-based constructor always uses Gem.
 */
package com.dorrovik.moto.reward;

public enum RewardType {
    Stamina,Coin,Gem
}
