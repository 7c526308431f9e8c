package com.brimedor.marketpulsa;

/**
 * Deposit confirmation: the same form as DepositSaldoActivity, with the confirmation code typed
 * into editKode.
 */
public class DepositKonfirmasiActivity extends DepositSaldoActivity {
}
