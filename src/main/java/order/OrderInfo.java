/*
 * Mutable holder for one purchase order's fields, filled through setters and read through getters.
 * completeStatus and purchaseTime can be set but have no getters, so toString is the only place
 * here that exposes them.
 */
package order;

public class OrderInfo {
    private int quantity;
    private String orderId;
    private String sku;
    private String productId;
    private int completeStatus;
    private String purchaseTime;
    private String transactionId;
    private String receipt;

    public String getSku() {
        return this.sku;
    }

    public String getOrderId() {
        return this.orderId;
    }

    public String getProductId() {
        return this.productId;
    }

    public String getTransactionId() {
        return this.transactionId;
    }

    public String getReceipt() {
        return this.receipt;
    }

    public int getQuantity() {
        return this.quantity;
    }

    public void setSku(String sku) {
        this.sku = sku;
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

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setReceipt(String receipt) {
        this.receipt = receipt;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    /**
     * Includes only orderId, productId, completeStatus and purchaseTime, joined by "+" and ending
     * in a newline; unset strings print as "null" and an unset status as 0. For example, "A", "P",
     * 1 and "T" give "orderId:A+productId:P+completeStatus:1+purchaseTime:T\n".
     */
    public String toString() {
        return "orderId:" + this.orderId + "+" + ("productId:" + this.productId + "+") + ("completeStatus:" + this.completeStatus + "+") + ("purchaseTime:" + this.purchaseTime) + "\n";
    }
}
