package com.evlelio.concert.bean;

/**
 * One invoice title of user_invoice_list.php. Nothing reads its fields.
 */
public class InvoiceInfoItem {
}
