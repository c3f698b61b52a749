/*
 * Holds the two invoice values, a mailing address and an invoice title, set together through the
 * constructor or one at a time through setters.
 */
package com.belroria.unixue.entity;

/**
 * 发票信息：邮寄地址和发票抬头（个人发票抬头为空）
 */
public class InvoiceEntity extends BaseEntity {

    String contact_address;  //邮寄地址
    String invoice_name;  //发票抬头

    /**
     * Leaves both fields null until the setters are called.
     */
    public InvoiceEntity() {
    }

    public InvoiceEntity(String contact_address, String invoice_name) {
        this.contact_address = contact_address;
        this.invoice_name = invoice_name;
    }

    public String getContact_address() {
        return contact_address;
    }

    public void setContact_address(String contact_address) {
        this.contact_address = contact_address;
    }

    public String getInvoice_name() {
        return invoice_name;
    }

    public void setInvoice_name(String invoice_name) {
        this.invoice_name = invoice_name;
    }
}
