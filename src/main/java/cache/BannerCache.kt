package cache

import jp.wasabeef.glide.transformations.BlurTransformation

/**
 * The Glide transformation that blurs an image which is not to be shown plainly: covers of locked
 * rooms, the avatar filling an audio-only (MIC) seat, hidden match photos. app.ui keeps one shared
 * instance (getBannerCache()).
 */
class BannerCache(radius: Int) : BlurTransformation(radius)
