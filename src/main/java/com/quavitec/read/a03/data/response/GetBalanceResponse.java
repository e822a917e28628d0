/*
 * A read-only balance answer. Amounts are BigDecimal, so compare them with compareTo, since equals
 * also counts scale: 1.0 and 1.00 are not equal.
 */
package com.quavitec.read.a03.data.response;

import java.math.BigDecimal;

/** The user's balance and small-treasury (yeb) amount. */
public class GetBalanceResponse extends BaseResponseObject {
    private Body body;

    public Body getBody() { return body; }

    public static class Body {
        private BigDecimal balance;
        private BigDecimal yebAmount;

        public BigDecimal getBalance() { return balance; }
        public BigDecimal getYebAmount() { return yebAmount; }
    }
}
