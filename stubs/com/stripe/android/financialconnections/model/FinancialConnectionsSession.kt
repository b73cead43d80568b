// Stands in for the session model of Stripe's Financial Connections (com.stripe:financial-connections,
// not served at the app's Stripe version): the bank accounts a completed sheet linked.
package com.stripe.android.financialconnections.model

class FinancialConnectionsAccount(val id: String)

class FinancialConnectionsAccountList(val data: List<FinancialConnectionsAccount>)

class FinancialConnectionsSession(val accounts: FinancialConnectionsAccountList)
