package unnamed

import com.branevan.game.business.bridge.CocosCompletionHandler

/** The bridge's completion handler under the name the bridge wrappers use. */
typealias BridgeHandler = CocosCompletionHandler
