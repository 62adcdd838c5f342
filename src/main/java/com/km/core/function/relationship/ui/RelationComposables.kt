/*
 * Builds the Compose UI for a user's relationship area from a CpRelationHolder: one CP card for
 * the partner, then up to two horizontal rows of relation cards. RelationSections is the entry
 * point. It lays out CpInfoCard and then the brother and sister rows, each only when its list is
 * non-empty. The private LazyListScope builders fill those rows with RelationUserItemCard items.
 * Taps from both kinds of card go through onRelationBeanClicked, which reports and opens the
 * tapped user's page, or calls the caller's onCpClick for a null bean. Avatar load failures are
 * kept in remembered flags keyed on avatar URLs, which switch a card to a local fallback until the
 * URL changes.
 */
package com.km.core.function.relationship.ui

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.km.core.R
import com.km.core.model.CPInfo
import com.km.core.model.RelationType
import com.km.core.model.RelationUserItemBean
import friend.intimacy.CpRelationHolder
import app.report.SensorsTracker
import app.navigation.openUserPageDefaults

// Colours and sizes of the relation cards, as the relation item of the relation wall draws them.
private val ChatEventTextColor = Color(0xFF111520)
private val ChatUserNameColor = Color.White
private val MemberVipThemeColor = Color(0xFFF02436)
private val MemberAvatarBackgroundColor = Color(0xFFEEEEEE)
private val TextSizeBody2 = 12.sp
private val TextSizeBody3 = 10.sp
private val LineHeightBody2 = 16.sp
private val LineHeightBody3 = 14.sp
private val HonorSansMedium = FontFamily.Default

/**
 * Holds the composables as members of one object. Only the three composable functions are public;
 * the click handler and the two row builders are private helpers of RelationSections.
 */
object RelationComposables {

    /**
     * Fixed 100x130dp tile, tapped anywhere to report its bean. Layout from the top: name,
     * avatar or initial tile, label pill. When isTrumpetCard is true, a
     * rotated badge with the relation type overlays the card.
     */
    @Composable
    fun RelationUserItemCard(
        modifier: Modifier = Modifier,
        bean: RelationUserItemBean,
        isTrumpetCard: Boolean = false,
        onClick: (RelationUserItemBean) -> Unit = {}
    ) {
        // ConstraintLayout is used so the optional badge can be pinned over the Column that fills
        // the card. The clickable has a null indication, so a tap shows no ripple. Its interaction
        // source is remembered so it survives recomposition.
        ConstraintLayout(
            modifier = modifier
                .size(width = 100.dp, height = 130.dp)
                .clip(RoundedCornerShape(8.dp))
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) { onClick(bean) }
        ) {
            // This reference is only attached to a layout when isTrumpetCard is true; otherwise it
            // is created and left unused.
            val badge = createRef()
            val context = LocalContext.current
            // Inspection mode is true in Compose previews, where the card shows the initial tile
            // instead of starting a network image load.
            val inspectionMode = LocalInspectionMode.current
            // Kept per composed card and keyed on the avatar URL. Items are identified by position,
            // so the flag resets when a different avatar lands in that slot.
            var loadFailed by remember(bean.user?.headImg) { mutableStateOf(false) }
            // SpaceBetween pushes the name to the top and the pill to the bottom of the 130dp
            // height, leaving the 82dp avatar between them.
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // A null user or nick renders as an empty line. The width is capped at 80dp, so a
                // long nick is cut to one line with an ellipsis instead of pushing the card wider.
                Text(
                    text = bean.user?.nick.orEmpty(),
                    modifier = Modifier
                        .padding(horizontal = 8.dp, vertical = 8.dp)
                        .widthIn(max = 80.dp),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    color = ChatEventTextColor,
                    style = TextStyle(
                        fontSize = TextSizeBody3,
                        fontFamily = HonorSansMedium,
                        fontWeight = FontWeight.Bold,
                        lineHeight = LineHeightBody3,
                        color = ChatEventTextColor
                    )
                )
                // The fallback tile is used in previews, or after the avatar request has reported
                // an error for the current URL.
                if (inspectionMode || loadFailed) {
                    Box(
                        modifier = Modifier
                            .size(82.dp)
                            .background(MemberAvatarBackgroundColor),
                        contentAlignment = Alignment.Center
                    ) {
                        // The tile shows only the first character of the nick, for example "Alex"
                        // shows "A". An empty or missing nick leaves the grey tile blank.
                        Text(
                            text = bean.user?.nick?.take(1).orEmpty(),
                            style = TextStyle(
                                fontSize = TextSizeBody2,
                                fontFamily = HonorSansMedium,
                                fontWeight = FontWeight.Bold,
                                lineHeight = LineHeightBody2,
                                color = ChatEventTextColor
                            )
                        )
                    }
                } else {
                    // Setting loadFailed in onError triggers recomposition into the tile branch
                    // above. Because the flag is keyed on headImg, the tile stays until a
                    // different URL arrives.
                    AsyncImage(
                        model = ImageRequest.Builder(context)
                            .data(bean.user?.headImg)
                            .crossfade(true)
                            .build(),
                        contentDescription = null,
                        modifier = Modifier.size(82.dp),
                        contentScale = ContentScale.Crop,
                        onError = { loadFailed = true }
                    )
                }
                // This is the bottom pill on a white rounded background. The outer padding keeps
                // it 8dp above the card's bottom edge, and the inner padding sizes the pill around
                // its text.
                Box(
                    modifier = Modifier
                        .padding(bottom = 8.dp)
                        .clip(RoundedCornerShape(20.dp))
                        .background(color = ChatUserNameColor)
                        .padding(horizontal = 8.dp, vertical = 2.dp)
                ) {
                    // The label is a fixed literal, not a string resource, so it is the same for
                    // every bean and every locale.
                    Text(
                        text = "对ta心动",
                        maxLines = 1,
                        style = TextStyle(
                            fontSize = TextSizeBody3,
                            fontFamily = HonorSansMedium,
                            fontWeight = FontWeight.Bold,
                            lineHeight = LineHeightBody3,
                            color = ChatEventTextColor
                        )
                    )
                }
            }
            // The badge is declared after the Column, so it draws on top of the card content.
            if (isTrumpetCard) {
                Box(
                    modifier = Modifier
                        .constrainAs(badge) {
                            // Linking start and bottom anchors the badge to the card's bottom-left
                            // corner, with 6dp of padding from both edges.
                            start.linkTo(parent.start)
                            bottom.linkTo(parent.bottom)
                        }
                        .padding(start = 6.dp, bottom = 6.dp)
                ) {
                    Box(
                        modifier = Modifier
                            .graphicsLayer {
                                // graphicsLayer rotation tilts only the drawing. The badge's
                                // layout bounds stay unrotated, so the tilt does not move the
                                // other elements.
                                rotationZ = 16f
                            }
                            .clip(RoundedCornerShape(20.dp))
                            .background(MemberVipThemeColor)
                            .padding(
                                horizontal = 10.dp,
                                vertical = 2.dp
                            )
                    ) {
                        // The text follows the bean's own isBrother() result and not the row the
                        // card sits in. Any non-brother bean gets the sister string.
                        Text(
                            text = stringResource(
                                if (bean.isBrother()) R.string.relationship_bro else R.string.relationship_sis
                            ),
                            textAlign = TextAlign.Center,
                            style = TextStyle(
                                fontSize = TextSizeBody3,
                                fontFamily = HonorSansMedium,
                                fontWeight = FontWeight.Bold,
                                lineHeight = LineHeightBody3,
                                color = ChatUserNameColor
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Draws an 80dp-tall full-width strip. The user's own avatar sits at the top-left, a ring
     * group holding the partner's head is centred at the bottom, and the partner's small avatar
     * and nick sit at the bottom-right. Tapping the ring or the name row passes info.info to
     * onClick. When info or info.info is null, the handler returns early and onClick is not
     * called.
     */
    @Composable
    fun CpInfoCard(
        modifier: Modifier = Modifier,
        info: CPInfo? = null,
        onClick: (RelationUserItemBean?) -> Unit
    ) {
        ConstraintLayout(
            modifier = modifier
                .height(80.dp)
                .fillMaxWidth()
        ) {
            // These are the three constrained blocks: the self avatar, the centred ring group and
            // the right-hand name row.
            val (myHead, cpGroup, cpName) = createRefs()
            val context = LocalContext.current
            // One flag is shared by the two partner images in this card: the partner head in
            // the group, and the partner head in the name row. An error on either of them hides the
            // group's partner head and swaps the name-row avatar for the local icon. It is keyed
            // on the partner's avatar URL, so a new partner avatar resets it.
            var loadFailed by remember(info?.info?.user?.headImg) { mutableStateOf(false) }
            var selfLoadFailed by remember(info?.self?.headImg) { mutableStateOf(false) }
            // Padding is applied before size, so the 45x60dp size is the inner area and the box
            // takes 85x70dp overall. The 40dp avatar sits in the inner area's top-left corner.
            Box(
                modifier = Modifier
                    .constrainAs(myHead) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                    }
                    .padding(top = 10.dp, start = 20.dp, end = 20.dp)
                    .size(45.dp, 60.dp)
            ) {
                AsyncImage(
                    model = ImageRequest.Builder(context)
                        .crossfade(true)
                        .data(info?.self?.headImg)
                        .build(),
                    contentDescription = null,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier
                        .size(40.dp)
                        .clip(RoundedCornerShape(10.dp)),
                    onError = { selfLoadFailed = true }
                )
            }
            // Linking both start and end to the parent centres the group horizontally, and its
            // bottom padding keeps it 7dp above the strip's bottom.
            Box(
                modifier = Modifier
                    .constrainAs(cpGroup) {
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                    .padding(bottom = 7.dp)
            ) {
                // This fixed 80x44dp drawable is the backdrop of the group. The partner head and
                // ring are stacked on it at the bottom centre.
                Image(
                    painter = painterResource(R.drawable.icon_relation_gif),
                    contentDescription = null,
                    modifier = Modifier.size(80.dp, 44.dp)
                )
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                ) {
                    // The partner head is drawn only when its URL is non-null and has not failed.
                    // The non-null check also lets Kotlin smart-cast info, which is why the next
                    // reference reads info.info without a safe call on info.
                    if (!loadFailed && info?.info?.user?.headImg != null) {
                        // The 11dp top padding lowers the 25x34dp head inside the ring box, so it
                        // sits under the ring image drawn after it.
                        AsyncImage(
                            modifier = Modifier
                                .padding(top = 11.dp)
                                .align(Alignment.Center)
                                .size(25.dp, 34.dp)
                                .clip(RoundedCornerShape(5.dp)),
                            model = ImageRequest.Builder(LocalContext.current)
                                .crossfade(true)
                                .data(info.info?.user?.headImg)
                                .build(), contentDescription = null,
                            contentScale = ContentScale.Crop,
                            onError = { loadFailed = true }
                        )
                    }
                    // The ring is declared after the partner head, so it draws above it. It has no
                    // size modifier and takes the size of the loaded image. This is the group's
                    // only clickable surface.
                    AsyncImage(
                        model = ImageRequest.Builder(LocalContext.current)
                            .crossfade(true)
                            .data(info?.rings?.image)
                            .build(), contentDescription = null,
                        modifier = Modifier
                            .align(Alignment.Center)
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                onClick = { onClick(info?.info ?: return@clickable) }
                            ),
                    )
                }
            }
            // Linking only bottom and end puts the row at the strip's bottom-right corner, 7dp in
            // from each edge. The whole row, avatar and nick, is one tap target.
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .constrainAs(cpName) {
                        bottom.linkTo(parent.bottom)
                        end.linkTo(parent.end)
                    }
                    .padding(end = 7.dp, bottom = 7.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = { onClick(info?.info ?: return@clickable) }
                    )
            ) {
                // The painter is read unconditionally before the branch, so it is available when
                // loadFailed flips without a change in composable call order.
                val cpHeadIcon = painterResource(R.drawable.ic_relation_hr)
                Box(modifier = Modifier.size(13.dp)) {
                    // This branch checks only the shared flag, not whether the URL is null. A
                    // missing partner URL still goes to AsyncImage here, while the group above
                    // skips its head.
                    if (loadFailed) {
                        Image(
                            painter = cpHeadIcon,
                            contentDescription = null,
                            contentScale = ContentScale.Crop
                        )
                    } else {
                        AsyncImage(
                            model = ImageRequest.Builder(LocalContext.current)
                                .crossfade(true)
                                .data(info?.info?.user?.headImg)
                                .build(), contentDescription = null,
                            contentScale = ContentScale.Crop,
                            onError = { loadFailed = true },
                            modifier = Modifier
                                .clip(RoundedCornerShape(2.dp))
                        )
                    }
                }
                // The nick is capped at 70dp and kept to one line with an ellipsis, so a long name
                // cannot stretch the row leftward into the ring group.
                Text(
                    modifier = Modifier
                        .padding(start = 3.dp)
                        .widthIn(max = 70.dp),
                    text = info?.info?.user?.nick.orEmpty(),
                    maxLines = 1,
                    style = TextStyle(
                        fontSize = TextSizeBody3,
                        fontFamily = HonorSansMedium,
                        fontWeight = FontWeight.Bold,
                        lineHeight = LineHeightBody3,
                        color = ChatUserNameColor
                    ),
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
    }

    /**
     * Stacks the CP card and the two relation rows in one vertically scrolling column. Each row is
     * composed only while its list is non-empty. Every card tap is routed through
     * onRelationBeanClicked with the same onCpClick fallback.
     */
    @Composable
    fun RelationSections(
        modifier: Modifier = Modifier,
        relationShipState: CpRelationHolder,
        onCpRelationTypeClick: (RelationType) -> Unit = {},
        onCpClick: () -> Unit = {}
    ) {
        // The context is read once here and passed down, because the LazyListScope builders are
        // not composable functions and cannot read LocalContext themselves.
        val context = LocalContext.current
        Column(
            modifier = modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
        ) {
            // The CP card's bean goes through the same handler as row cards, so tapping the
            // partner reports and opens that user's page.
            CpInfoCard(
                modifier = Modifier
                    .padding(horizontal = 15.dp, vertical = 10.dp),
                info = relationShipState.cpInfo,
                onClick = { bean -> onRelationBeanClicked(onCpClick, context, bean) }
            )
            // Since the remembered state is created inside this if block, the row's scroll
            // position is dropped when the list becomes empty and starts again at the first item
            // if the list later fills.
            if (relationShipState.brotherRelation.userItems.isNotEmpty()) {
                val lazyListSize = remember {
                    derivedStateOf { relationShipState.brotherRelation.userItems.size }
                }
                val listState = rememberLazyListState()
                LazyRow(
                    state = listState,
                    contentPadding = PaddingValues(horizontal = 15.dp),
                    horizontalArrangement = Arrangement.spacedBy(6.dp)
                ) {
                    buildPrimaryRow(
                        relationShipState = relationShipState,
                        onCpRelationTypeClick = onCpRelationTypeClick,
                        context = context,
                        onCpClick = onCpClick,
                        lazyListSize = lazyListSize
                    )
                }
            }
            // The 10dp spacer belongs to the sister row, so it appears only when that row does,
            // whether or not the brother row is shown.
            if (relationShipState.sisterRelation.userItems.isNotEmpty()) {
                Spacer(modifier = Modifier.height(10.dp))
                val lazyListSize = remember {
                    derivedStateOf { relationShipState.sisterRelation.userItems.size }
                }
                val listState = rememberLazyListState()
                LazyRow(
                    state = listState,
                    contentPadding = PaddingValues(horizontal = 15.dp),
                    horizontalArrangement = Arrangement.spacedBy(6.dp)
                ) {
                    buildSecondaryRow(
                        relationShipState = relationShipState,
                        onCpRelationTypeClick = onCpRelationTypeClick,
                        context = context,
                        onCpClick = onCpClick,
                        lazyListSize = lazyListSize
                    )
                }
            }
        }
    }

    // A null bean means the CP slot was tapped without a partner.
    private fun onRelationBeanClicked(
        onCpClick: () -> Unit,
        context: Context,
        it: RelationUserItemBean?
    ) {
        // A non-null bean whose user is null falls into this branch but does nothing: it neither
        // reports nor opens a page, and onCpClick is not called.
        when {
            it != null -> {
                it.user?.let { user ->
                    SensorsTracker.trackEventPairs(
                        "open_relation",
                        "toUid" to user.uid
                    )
                    // The event is reported before navigation, with the same uid that opens the
                    // user page.
                    context.openUserPageDefaults(user.uid)
                }
            }

            else -> onCpClick()
        }
    }

    /**
     * Fills the sister row from sisterRelation.userItems. Only the item at index 0 gets the badge.
     * Items have no explicit keys, so Compose matches them by position, and after a reorder the
     * first slot's badge stays with whatever bean is now first.
     */
    private fun LazyListScope.buildSecondaryRow(
        relationShipState: CpRelationHolder,
        onCpRelationTypeClick: (RelationType) -> Unit,
        context: Context,
        onCpClick: () -> Unit,
        lazyListSize: State<Int>
    ) {
        val secondaryRelation = relationShipState.sisterRelation.userItems
        itemsIndexed(secondaryRelation) { index, bean ->
            RelationUserItemCard(
                modifier = Modifier,
                bean = bean,
                isTrumpetCard = index == 0,
                onClick = { onRelationBeanClicked(onCpClick, context, it) }
            )
        }
    }

    /**
     * This is the same builder for brotherRelation.userItems. Each card's tap goes to
     * onRelationBeanClicked with the tapped bean, and the first card carries the badge.
     */
    private fun LazyListScope.buildPrimaryRow(
        relationShipState: CpRelationHolder,
        onCpRelationTypeClick: (RelationType) -> Unit,
        context: Context,
        onCpClick: () -> Unit,
        lazyListSize: State<Int>
    ) {
        val brotherRelation = relationShipState.brotherRelation.userItems
        itemsIndexed(brotherRelation) { index, bean ->
            RelationUserItemCard(
                modifier = Modifier,
                bean = bean,
                isTrumpetCard = index == 0,
                onClick = { onRelationBeanClicked(onCpClick, context, it) }
            )
        }
    }
}
