/*
 * Runs SQL statements over JDBC, using the connection of the transaction that c() returns when
 * there is one and a connection from getConnection() otherwise. E0 stacks a new transaction on the
 * current one. h0 executes a statement and releases the connection at once, while U hands the
 * release action to the statement wrapper to run later.
 */
package com.squareup.sqldelight.sqlite.driver

import db.migration.c_2
import hj.a_2
import hj.d_2
import java.sql.Connection
import java.sql.SQLException

abstract class JdbcDriver : c_2, a_2 {

    abstract override fun a(transaction: a_2.a_3?)
    abstract override fun c(): a_2.a_3?
    @Throws(SQLException::class)
    abstract fun f(connection: Connection)

    @JvmField
    val h = ThreadLocal<Connection?>()

    override fun E0(): dj.b_2.b_3 {
        val currentTransaction = c()
        // A nested transaction reuses its parent's connection instead of opening another.
        val connection = currentTransaction?.n() ?: getConnection()

        val transaction = a_2.a_3(currentTransaction, this@JdbcDriver, connection)

        a(transaction)

        // Only an outermost transaction gets f; nested ones share the parent's already prepared
        // connection.
        if (currentTransaction == null) f(connection)

        return transaction
    }

    override fun U(
        identifier: Int?,
        sql: String,
        parameters: Int,
        binders: (d_2.() -> Unit)?
    ): fj.b_2 {
        val (connection, release) = connectionAndClose()

        try {
            // On success the release action is passed into b instead of being run here, so the
            // connection is not released before the result is used.
            return connection.prepareStatement(sql)
                .let(::d_2)
                .apply { binders?.invoke(this) }
                .b(release)
        } catch (ex: Exception) {
            // After a failure no result will carry the release action, so it runs here before the
            // exception is rethrown.
            release()

            throw ex
        }
    }

    override fun h0(
        identifier: Int?,
        sql: String,
        parameters: Int,
        binders: (d_2.() -> Unit)?
    ) {
        val (connection, release) = connectionAndClose()

        try {
            // use closes the statement, and the finally block releases the connection even when
            // binding or execution throws.
            connection.prepareStatement(sql).use { d_2(it).apply { binders?.invoke(this) }.execute() }
        } finally {
            release()
        }
    }

    override fun U0(): dj.b_2.b_3? = c()

    // Pairs the connection to use with the action that releases it; a transaction's connection is left open.
    fun connectionAndClose(): Pair<Connection, () -> Unit> {
        val transaction = c()

        if (transaction != null) return Pair(transaction.n()) {}

        return getConnection()
            .let { connection -> Pair(connection) { b(connection) } }
    }
}
