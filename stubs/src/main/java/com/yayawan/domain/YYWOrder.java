/* Stand-in for the Kgame platform SDK's order. */
package com.yayawan.domain;

public class YYWOrder {
    public final String orderNo;
    public final String productId;
    public final String productName;
    public final long price;
    public final String ext;

    public YYWOrder(String orderNo, String productId, String productName, long price, String ext) {
        this.orderNo = orderNo;
        this.productId = productId;
        this.productName = productName;
        this.price = price;
        this.ext = ext;
    }

    @Override
    public String toString() {
        return "orderNo=" + orderNo + " productId=" + productId + " productName=" + productName
                + " price=" + price + " ext=" + ext;
    }
}
