package com.alrovio.hb.bean.common;

/**
 * Special VAT invoice details last used by the user, prefilled on the order confirm screen.
 */
public class ReceiptInfo {

    public String invoiceTitle;
    public String taxpayerIdentificationNumber;
    public String invoiceAddress;
    public String invoicePhone;
    public String invoiceBank;
    public String invoiceBankAccount;
}
