package com.lorvanex.forandroid.app;

/**
 * The app's user: what was bought, saved as JSON by App.update().
 */
public class User {

    private boolean offerBuy;
    private boolean proBuy;

    public boolean isOfferBuy() {
        return offerBuy;
    }

    public void setOfferBuy(boolean offerBuy) {
        this.offerBuy = offerBuy;
    }

    public boolean isProBuy() {
        return proBuy;
    }

    public void setProBuy(boolean proBuy) {
        this.proBuy = proBuy;
    }
}
