package com.torrerix.wdtzs.data

/**
 * GenerateMixFromSession —— 把 [WdtzsMixSession] 中的引导字段编译为
 * 一次具体的混料计算。
 *
 * 1. 若 [WdtzsMixSession.recipeId] 非空 → 直接以该菜谱为锚点算料。
 * 2. 否则按用途、风味、辣度调用 [WdtzsRepository.matchBestRecipe] 找出最贴合的菜谱后再算料。
 * 3. 没有匹配的菜谱时返回 null。
 */
suspend fun WdtzsRepository.generateMixFromSession(): MixResult? {
    // An explicit recipeId wins; matching runs only when it is null, and a failed match returns
    // null before building anything.
    val anchorId = WdtzsMixSession.recipeId
        ?: WdtzsRepository.matchBestRecipe(
            WdtzsMixSession.usage,
            WdtzsMixSession.flavor,
            WdtzsMixSession.spice,
        )?.recipeId
        ?: return null
    return WdtzsRepository.buildMixResult(
        anchorId,
        WdtzsMixSession.people,
        WdtzsMixSession.weightG,
    )
}
