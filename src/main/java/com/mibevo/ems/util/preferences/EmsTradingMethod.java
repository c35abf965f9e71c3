package com.mibevo.ems.util.preferences;

import java.io.Serializable;

/**
 * Only the two constants below exist, since the constructor is private and readResolve hands a
 * deserialized method back as its constant. isQuickFill and isDirectBank therefore test by
 * identity, not by the id text.
 */
public class EmsTradingMethod implements Serializable {
    private static final String TRADING_METOD_ID_QUICK_FILL = "Quick Fill";
    private static final String TRADING_METOD_ID_DIRECT_BANK = "Direct Bank";

    public static final EmsTradingMethod QUICK_FILL = new EmsTradingMethod(TRADING_METOD_ID_QUICK_FILL);
    public static final EmsTradingMethod DIRECT_BANK = new EmsTradingMethod(TRADING_METOD_ID_DIRECT_BANK);

    private final String tradingMethodId;

    private EmsTradingMethod(String tradingMethodId) {
        this.tradingMethodId = tradingMethodId;
    }

    public boolean isQuickFill() {
        return (this == QUICK_FILL);
    }

    public boolean isDirectBank() {
        return (this == DIRECT_BANK);
    }

    private Object readResolve() {
        return TRADING_METOD_ID_DIRECT_BANK.equals(tradingMethodId) ? DIRECT_BANK : QUICK_FILL;
    }

    /**
     * Gives the display id, for example "Quick Fill".
     */
    public String toString() {
        return tradingMethodId;
    }
}
