package unnamed

import com.branevan.game.business.bridge.CocosCompletionHandler

/** The bridge's completion handler under the names the bridge wrappers use. */
typealias BridgeHandler = CocosCompletionHandler

typealias u3007oo80u3007 = CocosCompletionHandler
