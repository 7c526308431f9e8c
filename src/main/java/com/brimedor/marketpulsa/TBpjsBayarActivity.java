package com.brimedor.marketpulsa;

/**
 * BPJS payment: the same form as TBpjsCekActivity, with the payment code typed into editKode.
 */
public class TBpjsBayarActivity extends TBpjsCekActivity {
}
