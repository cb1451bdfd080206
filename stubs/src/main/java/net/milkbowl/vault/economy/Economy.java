// Stand-in for Vault's Economy API: balances kept in memory by player name, starting at 0.
package net.milkbowl.vault.economy;

import java.util.HashMap;

public class Economy {

    private HashMap<String, Double> balances = new HashMap<String, Double>();

    public double getBalance(String name) {
        return this.balances.getOrDefault(name, 0.0);
    }

    public void setBalance(String name, double amount) {
        this.balances.put(name, amount);
    }

    /**
     * Never refuses, unlike Vault's.
     */
    public void withdrawPlayer(String name, double amount) {
        this.setBalance(name, this.getBalance(name) - amount);
    }

    public String currencyNamePlural() {
        return "coins";
    }
}
