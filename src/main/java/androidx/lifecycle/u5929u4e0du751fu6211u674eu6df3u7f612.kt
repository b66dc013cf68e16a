/*
 * Both methods throw NullPointerException unconditionally whenever they are called.
 */
package androidx.lifecycle

class u5929u4e0du751fu6211u674eu6df3u7f612 {
    fun 天不生我李淳罡1() {
        throw NullPointerException()
    }

    fun 天不生我李淳罡2() {
        throw NullPointerException()
    }
}
