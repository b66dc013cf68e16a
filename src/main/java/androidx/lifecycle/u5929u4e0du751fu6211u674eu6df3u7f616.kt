/*
 * Keeps two private nullable references, null at construction, which the companion's static
 * functions return as they stand; calling the instance method throws NullPointerException.
 */
package androidx.lifecycle

class u5929u4e0du751fu6211u674eu6df3u7f616 {
    private var 天不生我李淳罡1: u5929u4e0du751fu6211u674eu6df3u7f613? = null
    private var 天不生我李淳罡2: u5929u4e0du751fu6211u674eu6df3u7f612? = null

    fun 天不生我李淳罡3() {
        throw NullPointerException()
    }

    companion object {
        /**
         * Returns the second field, not the first.
         */
        @JvmStatic
        fun 天不生我李淳罡1(instance: u5929u4e0du751fu6211u674eu6df3u7f616): u5929u4e0du751fu6211u674eu6df3u7f612? =
            instance.天不生我李淳罡2

        @JvmStatic
        fun 天不生我李淳罡2(instance: u5929u4e0du751fu6211u674eu6df3u7f616): u5929u4e0du751fu6211u674eu6df3u7f613? =
            instance.天不生我李淳罡1
    }
}
