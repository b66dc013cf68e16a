package androidx.fragment.app

/**
 * The pager adapter base: a [FragmentPagerAdapter] for [fm] with the given [behavior].
 */
abstract class u5929u4e0du751fu6211u674eu6df3u7f6117(fm: FragmentManager, behavior: Int) :
    FragmentPagerAdapter(fm, behavior)
