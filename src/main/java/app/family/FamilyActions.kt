/*
 * Wraps family service calls for joining, quitting, member moderation, rankings and listings. Most
 * methods unwrap the response with unwrapData and pass back null when that yields nothing, so
 * callers can tell "no answer" from an explicit false. Actions that change something show a toast
 * only when the result is true. joinFamily and quitFamily also write the outcome into the current
 * user held by UserManager and save it, keeping local state in line with the server. fetchPage and
 * fetchRecords return the raw Result2 and leave unwrapping to the caller.
 */
package app.family

import app.exitdialog.FamilyPanel
import app.net.api.ApiResponse
import app.net.api.unwrapData
import app.ui.booleanToInt
import app.util.UserManager
import call.result.Result2
import com.km.core.R
import com.km.core.function.family.home.FamilyService
import com.km.core.function.family.member.ranking.FamilyMemberRanking
import com.km.core.model.isApplyingFamily
import app.context.AppContextHolder
import app.navigation.showToastRes

object FamilyActions {
    /**
     * Resolved on first use by any method, so FamilyService.instance is not touched until a call
     * is made.
     */
    private val repository by lazy { createRepository() }

    suspend fun joinFamily(familyId: String): Boolean? {
        val userInfo = UserManager.getInstance().currentUser
        // Returns null before any request, so a pending application yields neither a server call
        // nor a false result.
        if (userInfo.isApplyingFamily()) {
            showToastRes(AppContextHolder.getContext(), R.string.you_are_applying_family_can_not_do_this)
            return null
        }

        val result = repository.applyJoinFamily(familyId)
        // A null unwrap ends the call with no toast and no change to the saved user.
        val applied = result.unwrapData() ?: return null
        if (applied) {
            val manager = UserManager.getInstance()
            val info = UserManager.getInstance().currentUser
            // The string id becomes the stored numeric fid, e.g. "42" gives 42; a non-numeric id
            // would throw here after the server already accepted.
            info.fid = familyId.toInt()
            info.fastatus = 0
            manager.saveUser(info)
            showToastRes(AppContextHolder.getContext(), R.string.already_apply_to_join_family)
        }
        return applied
    }

    suspend fun updateMemberFlag(familyId: String, memberId: Int, flag: Boolean): Boolean? {
        // The flag is sent as an int through booleanToInt.
        val result = repository.auditApplyJoinFamily(familyId, memberId, flag.booleanToInt())
        val updated = result.unwrapData() ?: return null
        if (updated) {
            showToastRes(AppContextHolder.getContext(), R.string.operate_success)
        }
        return updated
    }

    suspend fun updateMemberRole(
        familyId: String,
        memberId: Int,
        role: FamilyPanel.Role
    ): Boolean? {
        // Only DeputyPatriarch maps to 1; every other role is sent as 0.
        val typeCode = if (role == FamilyPanel.Role.DeputyPatriarch) 1 else 0
        val result = repository.changeFamilyMemberType(familyId, memberId, typeCode)
        val updated = result.unwrapData() ?: return null
        if (updated) {
            showToastRes(AppContextHolder.getContext(), R.string.operate_success)
        }
        return updated
    }

    suspend fun fetchDetail(
        familyId: String,
        memberId: Int
    ): FamilyService.GetFamilyMemberListResult? {
        val result = repository.getFamilyMemberList(familyId, memberId)
        return result.unwrapData()
    }

    suspend fun fetchRanking(
        familyId: String,
        rankingType: FamilyMemberRanking.RankingType,
        dateType: FamilyPanel.DateType,
        page: Int
    ): FamilyService.GetFamilyMemberRankListResult? {
        // Explicit codes keep the sent values fixed even if RankingType entries are reordered.
        val code = when (rankingType) {
            FamilyMemberRanking.RankingType.Charm -> 0
            FamilyMemberRanking.RankingType.Vitality -> 1
            FamilyMemberRanking.RankingType.Guard -> 2
        }
        // Unlike the ranking code, the date type is sent by ordinal, so reordering DateType
        // entries changes the sent value.
        val result = repository.getFamilyMemberRankList(familyId, code, dateType.ordinal, page)
        return result.unwrapData()
    }

    suspend fun fetchPage(
        page: Int,
        familyId: String
    ): Result2<ApiResponse<FamilyService.GetFamilyMomentListResult>> {
        // Returns the raw result, so error handling is left to the caller.
        return repository.getFamilyMomentList(familyId, page)
    }

    suspend fun fetchMembers(familyId: String, dateType: FamilyPanel.DateType): List<FamilyService.FamilyRankBean>? {
        val result = repository.getFamilyRankStats(familyId, dateType.ordinal)
        return result.unwrapData()
    }

    suspend fun fetchRecords(
        page: Int,
        rankingType: FamilyPanel.RankingType,
        dateType: FamilyPanel.DateType
    ): Result2<ApiResponse<FamilyService.GetFamilyRankingListResult>> {
        // Same codes as fetchRanking, plus Recruitment as 3; no family id is sent for this list.
        val code = when (rankingType) {
            FamilyPanel.RankingType.Charm -> 0
            FamilyPanel.RankingType.Vitality -> 1
            FamilyPanel.RankingType.Guard -> 2
            FamilyPanel.RankingType.Recruitment -> 3
        }
        return repository.getFamilyRankList(code, dateType.ordinal, page)
    }

    suspend fun fetchSummary(familyId: String): FamilyService.GetFamilyLiveRoomListResult? {
        val result = repository.getFamilyLiveRoomList(familyId)
        return result.unwrapData()
    }

    suspend fun fetchRankInfo(
        familyId: String,
        dateType: FamilyPanel.DateType
    ): FamilyService.GetFamilyRankTopThreeResult? {
        val result = repository.getTopFamilyMembers(familyId, dateType.ordinal)
        return result.unwrapData()
    }

    suspend fun removeMember(familyId: String, memberId: Int): Boolean? {
        val result = repository.kickFamilyMember(familyId, memberId)
        val removed = result.unwrapData() ?: return null
        if (removed) {
            showToastRes(AppContextHolder.getContext(), R.string.operate_success)
        }
        return removed
    }

    suspend fun quitFamily(): Boolean? {
        val currentFid = UserManager.getInstance().currentUser.fid
        // A fid of 0 is treated as having no family, so null is returned without a request.
        if (currentFid == 0) {
            return null
        }

        // The id is sent as text, e.g. fid 42 becomes "42".
        val result = repository.quitFamily(currentFid.toString())
        val quit = result.unwrapData() ?: return null
        if (quit) {
            showToastRes(AppContextHolder.getContext(), R.string.operate_success)
            val manager = UserManager.getInstance()
            val info = UserManager.getInstance().currentUser
            // On success, fid, fastatus and fatime are all reset to zero and saved, the reverse of
            // what joinFamily stores.
            info.fid = 0
            info.fastatus = 0
            info.fatime = 0L
            manager.saveUser(info)
        }
        return quit
    }

    suspend fun searchFamily(
        familyId: String,
        keyword: String,
        page: Int
    ): FamilyService.SearchFamilyMemberListResult? {
        val result = repository.searchMember(familyId, keyword, page)
        return result.unwrapData()
    }

    private fun createRepository(): FamilyService = FamilyService.instance
}
