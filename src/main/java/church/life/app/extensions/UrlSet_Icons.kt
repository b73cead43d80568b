package church.life.app.extensions

import b1.q_2
import c1.a0_2
import c1.b0_2
import c1.b_2
import c1.c0_2
import c1.d0_2
import c1.e_2
import c1.g0_2
import c1.i_2
import c1.m_2
import c1.n_2
import c1.o_2
import c1.s_2
import c1.t_2
import c1.x_2
import c1.y_2
import c1.z_2
import church.life.lccommon.model.UrlSet
import e1.a_2
import i2.c_2

/**
 * Maps an icon name to its vector image. Any name not listed here gives null, so callers must
 * handle a missing icon. Two names can share one image: "ellipsis.bubble" and "bubble.right" both
 * use e_2.
 */
val UrlSet.imageVector: c_2?
    get() = when (imageName) {
        "network.error" -> a_2.a(y0.c_2.d_2.a)
        "wifi.off" -> g0_2.a(y0.c_2.b_2.a)
        "location.error" -> q_2.a(y0.c_2.a_2.a)
        "plus.circle" -> d1.a_2.a(y0.c_2.c_3.a)
        "calendar.month" -> b_2.a(y0.c_2.b_2.a)
        "folder.badge.questionmark" -> z_2.a(y0.c_2.b_2.a)
        "play.tv" -> t_2.a(y0.c_2.b_2.a)
        "play.rectangle" -> b0_2.a(y0.c_2.b_2.a)
        "checkmark.circle" -> c1.g_2.a(y0.c_2.b_2.a)
        "email.unread" -> s_2.a(y0.c_2.b_2.a)
        "feedback" -> m_2.a(y0.c_2.b_2.a)
        "calendar" -> c1.c_2.a(y0.c_2.b_2.a)
        "sms" -> c0_2.a(y0.c_2.b_2.a)
        "code" -> i_2.a(y0.c_2.b_2.a)
        "info" -> o_2.a(y0.c_2.b_2.a)
        "globe.americas.fill" -> x_2.a(y0.c_2.b_2.a)
        "house" -> n_2.a(y0.c_2.b_2.a)
        "share" -> a0_2.a(y0.c_2.b_2.a)
        "ellipsis.bubble" -> e_2.a(y0.c_2.b_2.a)
        "graph.sparkle" -> c1.p_2.a(y0.c_2.b_2.a)
        "qr.code" -> y_2.a(y0.c_2.b_2.a)
        "bubble.right" -> e_2.a(y0.c_2.b_2.a)
        "subscriptions" -> d0_2.a(y0.c_2.b_2.a)
        else -> null
    }
