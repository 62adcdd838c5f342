/*
 * Builds the emoji drawable lists lazily from one ordered table of 216 resource ids, where
 * position i holds emoji_i. filteredEmojis and trailingEmojiIds both read emojiResIds, so touching
 * either one first also builds the full table, and each lazy value is built once and then shared.
 * The filtered tag list and the trailing id list drop the same six positions, so trailingEmojiIds
 * and trailingEmojis have the same length (69) and line up entry by entry.
 */
package app.emoji

import com.km.core.R
import com.km.core.view.emoji.EmojiUtil

// Positions in the full emoji list that are left out of the filtered lists
private val excludedEmojiIds = setOf(142,143,144,147,148,149)

/**
 * Order matters here. Callers index this list by position, and both excludedEmojiIds and the
 * subList offsets below assume that entry i is emoji_i. Inserting or reordering entries would
 * shift every later position and break those lists.
 */
private fun createAllEmojiIds(): List<Int> {
    return listOf(
        R.drawable.emoji_0,
        R.drawable.emoji_1,
        R.drawable.emoji_2,
        R.drawable.emoji_3,
        R.drawable.emoji_4,
        R.drawable.emoji_5,
        R.drawable.emoji_6,
        R.drawable.emoji_7,
        R.drawable.emoji_8,
        R.drawable.emoji_9,
        R.drawable.emoji_10,
        R.drawable.emoji_11,
        R.drawable.emoji_12,
        R.drawable.emoji_13,
        R.drawable.emoji_14,
        R.drawable.emoji_15,
        R.drawable.emoji_16,
        R.drawable.emoji_17,
        R.drawable.emoji_18,
        R.drawable.emoji_19,
        R.drawable.emoji_20,
        R.drawable.emoji_21,
        R.drawable.emoji_22,
        R.drawable.emoji_23,
        R.drawable.emoji_24,
        R.drawable.emoji_25,
        R.drawable.emoji_26,
        R.drawable.emoji_27,
        R.drawable.emoji_28,
        R.drawable.emoji_29,
        R.drawable.emoji_30,
        R.drawable.emoji_31,
        R.drawable.emoji_32,
        R.drawable.emoji_33,
        R.drawable.emoji_34,
        R.drawable.emoji_35,
        R.drawable.emoji_36,
        R.drawable.emoji_37,
        R.drawable.emoji_38,
        R.drawable.emoji_39,
        R.drawable.emoji_40,
        R.drawable.emoji_41,
        R.drawable.emoji_42,
        R.drawable.emoji_43,
        R.drawable.emoji_44,
        R.drawable.emoji_45,
        R.drawable.emoji_46,
        R.drawable.emoji_47,
        R.drawable.emoji_48,
        R.drawable.emoji_49,
        R.drawable.emoji_50,
        R.drawable.emoji_51,
        R.drawable.emoji_52,
        R.drawable.emoji_53,
        R.drawable.emoji_54,
        R.drawable.emoji_55,
        R.drawable.emoji_56,
        R.drawable.emoji_57,
        R.drawable.emoji_58,
        R.drawable.emoji_59,
        R.drawable.emoji_60,
        R.drawable.emoji_61,
        R.drawable.emoji_62,
        R.drawable.emoji_63,
        R.drawable.emoji_64,
        R.drawable.emoji_65,
        R.drawable.emoji_66,
        R.drawable.emoji_67,
        R.drawable.emoji_68,
        R.drawable.emoji_69,
        R.drawable.emoji_70,
        R.drawable.emoji_71,
        R.drawable.emoji_72,
        R.drawable.emoji_73,
        R.drawable.emoji_74,
        R.drawable.emoji_75,
        R.drawable.emoji_76,
        R.drawable.emoji_77,
        R.drawable.emoji_78,
        R.drawable.emoji_79,
        R.drawable.emoji_80,
        R.drawable.emoji_81,
        R.drawable.emoji_82,
        R.drawable.emoji_83,
        R.drawable.emoji_84,
        R.drawable.emoji_85,
        R.drawable.emoji_86,
        R.drawable.emoji_87,
        R.drawable.emoji_88,
        R.drawable.emoji_89,
        R.drawable.emoji_90,
        R.drawable.emoji_91,
        R.drawable.emoji_92,
        R.drawable.emoji_93,
        R.drawable.emoji_94,
        R.drawable.emoji_95,
        R.drawable.emoji_96,
        R.drawable.emoji_97,
        R.drawable.emoji_98,
        R.drawable.emoji_99,
        R.drawable.emoji_100,
        R.drawable.emoji_101,
        R.drawable.emoji_102,
        R.drawable.emoji_103,
        R.drawable.emoji_104,
        R.drawable.emoji_105,
        R.drawable.emoji_106,
        R.drawable.emoji_107,
        R.drawable.emoji_108,
        R.drawable.emoji_109,
        R.drawable.emoji_110,
        R.drawable.emoji_111,
        R.drawable.emoji_112,
        R.drawable.emoji_113,
        R.drawable.emoji_114,
        R.drawable.emoji_115,
        R.drawable.emoji_116,
        R.drawable.emoji_117,
        R.drawable.emoji_118,
        R.drawable.emoji_119,
        R.drawable.emoji_120,
        R.drawable.emoji_121,
        R.drawable.emoji_122,
        R.drawable.emoji_123,
        R.drawable.emoji_124,
        R.drawable.emoji_125,
        R.drawable.emoji_126,
        R.drawable.emoji_127,
        R.drawable.emoji_128,
        R.drawable.emoji_129,
        R.drawable.emoji_130,
        R.drawable.emoji_131,
        R.drawable.emoji_132,
        R.drawable.emoji_133,
        R.drawable.emoji_134,
        R.drawable.emoji_135,
        R.drawable.emoji_136,
        R.drawable.emoji_137,
        R.drawable.emoji_138,
        R.drawable.emoji_139,
        R.drawable.emoji_140,
        R.drawable.emoji_141,
        R.drawable.emoji_142,
        R.drawable.emoji_143,
        R.drawable.emoji_144,
        R.drawable.emoji_145,
        R.drawable.emoji_146,
        R.drawable.emoji_147,
        R.drawable.emoji_148,
        R.drawable.emoji_149,
        R.drawable.emoji_150,
        R.drawable.emoji_151,
        R.drawable.emoji_152,
        R.drawable.emoji_153,
        R.drawable.emoji_154,
        R.drawable.emoji_155,
        R.drawable.emoji_156,
        R.drawable.emoji_157,
        R.drawable.emoji_158,
        R.drawable.emoji_159,
        R.drawable.emoji_160,
        R.drawable.emoji_161,
        R.drawable.emoji_162,
        R.drawable.emoji_163,
        R.drawable.emoji_164,
        R.drawable.emoji_165,
        R.drawable.emoji_166,
        R.drawable.emoji_167,
        R.drawable.emoji_168,
        R.drawable.emoji_169,
        R.drawable.emoji_170,
        R.drawable.emoji_171,
        R.drawable.emoji_172,
        R.drawable.emoji_173,
        R.drawable.emoji_174,
        R.drawable.emoji_175,
        R.drawable.emoji_176,
        R.drawable.emoji_177,
        R.drawable.emoji_178,
        R.drawable.emoji_179,
        R.drawable.emoji_180,
        R.drawable.emoji_181,
        R.drawable.emoji_182,
        R.drawable.emoji_183,
        R.drawable.emoji_184,
        R.drawable.emoji_185,
        R.drawable.emoji_186,
        R.drawable.emoji_187,
        R.drawable.emoji_188,
        R.drawable.emoji_189,
        R.drawable.emoji_190,
        R.drawable.emoji_191,
        R.drawable.emoji_192,
        R.drawable.emoji_193,
        R.drawable.emoji_194,
        R.drawable.emoji_195,
        R.drawable.emoji_196,
        R.drawable.emoji_197,
        R.drawable.emoji_198,
        R.drawable.emoji_199,
        R.drawable.emoji_200,
        R.drawable.emoji_201,
        R.drawable.emoji_202,
        R.drawable.emoji_203,
        R.drawable.emoji_204,
        R.drawable.emoji_205,
        R.drawable.emoji_206,
        R.drawable.emoji_207,
        R.drawable.emoji_208,
        R.drawable.emoji_209,
        R.drawable.emoji_210,
        R.drawable.emoji_211,
        R.drawable.emoji_212,
        R.drawable.emoji_213,
        R.drawable.emoji_214,
        R.drawable.emoji_215
    )
}

private fun createFilteredEmojis(): List<EmojiUtil.SmileTag> {
    // Tags hold positions in emojiResIds, not drawable ids. Taking the 216 positions and removing
    // the six excluded ones leaves 210 tags. No excluded position is below 142, so list position
    // equals emoji position up to 141, and createTrailingEmojis relies on that.
    return emojiResIds.indices.filter { it !in excludedEmojiIds }.map { EmojiUtil.SmileTag(it) }.toMutableList()
}

private fun createTrailingEmojiIds(): List<Int> {
    // subList(141, 216) takes positions 141 through 215, which is 75 ids, and copies them into a
    // new list. Removing entries from the copy leaves emojiResIds untouched.
    return emojiResIds.subList(141,emojiResIds.size).toMutableList().apply {
        // This removes by drawable id, not by position. These six are the same emojis as the
        // positions in excludedEmojiIds, which leaves 69 ids. The two sets must be edited
        // together, or the trailing ids and trailing tags stop lining up.
        this.removeAll(listOf(
            R.drawable.emoji_142,
            R.drawable.emoji_143,
            R.drawable.emoji_144,
            R.drawable.emoji_147,
            R.drawable.emoji_148,
            R.drawable.emoji_149
        ))
    }
}
/**
 * This reads filteredEmojis, so the first call forces that list, and through it emojiResIds, to be
 * built.
 */
private fun createTrailingEmojis(): List<EmojiUtil.SmileTag> {

    // Position 141 here is still emoji 141, so this takes tags 141, 145, 146 and 150 through 215.
    // That makes 69 entries, matching trailingEmojiIds in order. The result is a view over
    // filteredEmojis, not a copy.
    return filteredEmojis.subList(141,filteredEmojis.size)
}

private val trailingEmojis by lazy { createTrailingEmojis() }

/**
 * Every other list in this file is derived from this one, so its size and order define them all.
 */
val emojiResIds by lazy { createAllEmojiIds() }
/**
 * Uses emojiResIds only for its size; the drawable ids themselves are not read.
 */
val filteredEmojis by lazy { createFilteredEmojis() }
val trailingEmojiIds by lazy { createTrailingEmojiIds() }
