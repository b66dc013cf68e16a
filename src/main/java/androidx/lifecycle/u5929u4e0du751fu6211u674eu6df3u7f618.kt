/*
 * A CancellationException subtype with no constructor arguments or added state.
 */
package androidx.lifecycle

import java.util.concurrent.CancellationException

public class u5929u4e0du751fu6211u674eu6df3u7f618 : CancellationException()
