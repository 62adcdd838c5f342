/*
 * Purchase transaction record with account, order and product ids, purchase time, signature
 * fields, a completion status and a trade id. The accessors are plain, and toString prints a short
 * subset.
 */
package com.quavovo.solrivo.model;

public class TransactionInfo {

    private String account;
    private int completeStatus;
    private String orderId;
    private String productId;
    private String purchaseTime;
    private String signature;
    /**
     * Spelled singnatureData here and in its getter and setter; renaming any one of them breaks
     * the accessor pairing.
     */
    private String singnatureData;
    private int tradeId;

    public String getAccount() {
        return account;
    }

    public int getCompleteStatus() {
        return completeStatus;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getProductId() {
        return productId;
    }

    public String getPurchaseTime() {
        return purchaseTime;
    }

    public String getSignature() {
        return signature;
    }

    public String getSingnatureData() {
        return singnatureData;
    }

    public int getTradeId() {
        return tradeId;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setCompleteStatus(int completeStatus) {
        this.completeStatus = completeStatus;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setPurchaseTime(String purchaseTime) {
        this.purchaseTime = purchaseTime;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setSingnatureData(String singnatureData) {
        this.singnatureData = singnatureData;
    }

    public void setTradeId(int tradeId) {
        this.tradeId = tradeId;
    }

    @Override
    public String toString() {
        // Joins four fields with "+" separators and ends with a newline. For orderId "A",
        // productId "p", status 1 and time "t" it gives
        // "orderId:A+productId:p+completeStatus:1+purchaseTime:t" followed by a newline. account,
        // signature, singnatureData and tradeId are left out.
        String mCompleteStatus = String.valueOf(completeStatus);
        return "orderId:" + orderId + "+productId:" + productId
                + "+completeStatus:" + mCompleteStatus + "+purchaseTime:"
                + purchaseTime + "\n";
    }
    
}
