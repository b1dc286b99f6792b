package mobi.melteren.ott.lib_webservicescomponent.retrofit.retrofit_implementation.urls;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.StoreByCell.StoreByCelResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.StoreByCell.StoreByCellRequest;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.activation.ActivationRequest;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.activation.ActivationResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.RegisteredRequest;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.bot.archive.BotArchiveRequest;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.bot.archive.BotArchiveResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.bot.get_bot_data.GetBotDataRequest;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.bot.get_bot_data.GetBotDataResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.capi.Conversation.list.ConversationListRequest;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.capi.Conversation.list.ConversationListResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.capi.Conversation.update.ConversationListUpdateRequest;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.capi.Conversation.update.ConversationListUpdateResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.capi.groupchat.archive.GroupChatArchiveResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.capi.groupchat.archive.GroupChatArchiveSender;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.capi.groupchat.windowsarchive.WindowsGroupArchiveResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.capi.groupchat.windowsarchive.WindowsGroupArchiveSender;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.capi.userchat.archive.UserChatArchiveRequest;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.capi.userchat.archive.UserChatArchiveResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.card.GetUserChargeRequest;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.card.GetUserChargeResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.contacts.syncall.SyncAllContactsRequest;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.contacts.syncall.SyncAllContactsResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.changechannelinfo.ChangeChannelInformationResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.changechannelinfo.ChangeChannelInformationToken;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.changememberrole.ChangeMemberRoleInChannelResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.changememberrole.ChangeMemberRoleInChannelToken;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.channel_member.GetAllChannelMembersRequest;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.channel_member.GetAllChannelMembersResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.channel_window_archive.GetChannelWindowArchiveRequest;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.channel_window_archive.GetChannelWindowArchiveResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.channelarchive.GetChannelArchiveRequest;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.channelarchive.GetChannelArchiveResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.channelinfo.GetChannelInfoRequest;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.channelinfo.GetChannelInfoResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.checkfreechannelid.CheckFreeChannelIdRequestWebservice;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.deletechannelmessages.DeleteChannelMessagesRequestWebservice;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.intractive_message.GetChannelInteractiveMessageResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.intractive_message.GetChannelInteractiveMessageToken;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.joinchannel.JoinChannelResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.joinchannel.JoinChannelToken;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.poll.create_poll.CreatePollRequestWebservice;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.poll.create_poll.CreatePollResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.poll.get_result.GetPollResultRequest;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.poll.get_result.GetPollResultResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.poll.set_vote.SetVoteRequest;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.poll.set_vote.SetVoteResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.removemember.RemoveMemberFromChannelRequest;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.removemember.RemoveMemberFromChannelResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.sendnewmessage.SendNewMessageToChannelRequest;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.sendnewmessage.SendNewMessageToChannelResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.privatechat.addmember.AddMemberToPrivateGroupRequest;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.privatechat.addmember.AddMemberToPrivateGroupResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.privatechat.changegroupdata.ChangePrivateGroupDataRequest;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.privatechat.changegroupdata.ChangePrivateGroupDataResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.privatechat.changerole.ChangeMemberRolePrivateGroupRequest;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.privatechat.changerole.ChangeMemberRolePrivateGroupResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.privatechat.create.PrivateChatCreateRequest;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.privatechat.create.PrivateChatCreateResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.privatechat.createlink.CreatePrivateGroupNewLinkRequest;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.privatechat.createlink.CreatePrivateGroupNewLinkResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.privatechat.getlink.GetPrivateGroupLinkRequest;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.privatechat.getlink.GetPrivateGroupLinkResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.privatechat.getmemberjoingroups.GetMemberJoinGroupListRequest;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.privatechat.getmemberjoingroups.GetMemberJoinGroupListResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.privatechat.getprofilemembersinfo.GetProfileMembersInfoInPrivateChatRequest;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.privatechat.getprofilemembersinfo.GetProfileMembersInfoInPrivateChatResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.privatechat.groupinfo.GroupInfoRequest;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.privatechat.groupinfo.GroupInfoResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.privatechat.removemember.RemoveMemberFromGroupRequest;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.privatechat.removemember.RemoveMemberFromGroupResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.landing_page.get_category_items.GetCategoryItemsRequest;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.landing_page.get_category_items.GetCategoryItemsResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.landing_page.get_landing_page.GetLandingPageRequest;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.landing_page.get_landing_page.GetLandingPageResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.like.send.SendLikeRequest;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.like.send.SendLikeResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.linkpreview.LinkPreviewRequest;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.linkpreview.LinkPreviewResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.lookup.LookupLinkRequest;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.lookup.LookupLinkResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.memberinfo.MemberInfoRequest;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.memberinfo.MemberInfoResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.messagevisit.store.MessageVisitStoreRequest;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.messagevisit.store.MessageVisitStoreResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.payment.check.CheckPaymentModulesRequest;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.payment.check.CheckPaymentModulesResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.payment.create.CreatePaymentRequest;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.payment.create.CreatePaymentResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.payment.startpay.StartPaymentRequest;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.payment.startpay.StartPaymentResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.profile.profile_image_list.ProfileImageListRequest;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.profile.profile_image_list.ProfileImageListResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.profile.remove_profile_image.RemoveProfileImageRequest;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.profile.remove_profile_image.RemoveProfileImageResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.profile.setactive_profile_image.SetActiveProfileImageRequest;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.profile.setactive_profile_image.SetActiveProfileImageResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.profile.setprofile.SetProfileRequest;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.profile.setprofile.SetProfileResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.report.SendReportRequest;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.report.SendReportResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.salam.SalamRequest;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.salam.SalamResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.ivrRequest.IvrRequest;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.ivrRequest.IvrResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.sendSms.SendSmsRequest;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.sendSms.SendSmsResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.sessions.list.SessionListRequest;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.sessions.list.SessionListResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.sessions.terminate.TerminateSessionRequest;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.sticker.base.StickerCollectionsResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.sticker.create_session.CreateNewSessionRequest;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.sticker.create_session.CreateNewSessionResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.sticker.get_sticker_banner.StickerBannerResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.sticker.get_sticker_banner.StickerBannerTask;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.sticker.sticker_categories.StickerCategoriesResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.sticker.sticker_categories.StickerCategoriesTask;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.sticker.sticker_collection_by_category.StickerCollectionByCategoryTask;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.sticker.sticker_collection_by_filter.StickerCollectionByFilterTask;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.sticker.sticker_package_address.StickerPackageAddressRequest;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.sticker.sticker_package_address.StickerPackageAddressResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.sticker.sticker_package_detail.StickerPackageDetailRequest;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.sticker.sticker_package_detail.StickerPackageDetailResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.store_location.StoreLocationRequest;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.store_location.StoreLocationResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.user_window_archive.UserWindowArchiveRequest;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.user_window_archive.UserWindowArchiveResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.users_last_location.UsersLastLocationRequest;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.users_last_location.UsersLastLocationResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.visit.get_visit.GetMessageVisitRequest;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.visit.get_visit.GetMessageVisitResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Url;

/**
 * The web service endpoints, one per call the senders make; every call posts its request as JSON.
 */
public interface WebserviceUrls {

    @POST("group/link/create")
    Call<CreatePrivateGroupNewLinkResponse> createNewPrivateGroupLink(@Body CreatePrivateGroupNewLinkRequest request);

    @POST("session/list")
    Call<SessionListResponse> getActiveSessionList(@Body SessionListRequest request);

    @POST("channel/members")
    Call<GetAllChannelMembersResponse> getAllChannelMembers(@Body GetAllChannelMembersRequest request);

    @POST("bot/archive")
    Call<BotArchiveResponse> getBotArchive(@Body BotArchiveRequest request);

    @POST("bot/data")
    Call<GetBotDataResponse> getBotData(@Body GetBotDataRequest request);

    @POST("channel/info")
    Call<GetChannelInfoResponse> getChannelInfo(@Body GetChannelInfoRequest request);

    @POST("channel/archive/window")
    Call<GetChannelWindowArchiveResponse> getChannelWindowArchive(@Body GetChannelWindowArchiveRequest request);

    @POST("landing/{id}")
    Call<GetLandingPageResponse> getLandingPage(@Body GetLandingPageRequest request, @Path("id") String id);

    @POST("landing/category/{id}")
    Call<GetCategoryItemsResponse> getLandingPageCategoryItems(@Body GetCategoryItemsRequest request, @Path("id") String id);

    @POST("user/groups")
    Call<GetMemberJoinGroupListResponse> getMemberJoinGroupsList(@Body GetMemberJoinGroupListRequest request);

    @POST("message/visit/get")
    Call<GetMessageVisitResponse> getMessageVisit(@Body GetMessageVisitRequest request);

    @POST("poll/result")
    Call<GetPollResultResponse> getPollResult(@Body GetPollResultRequest request);

    @POST("group/link")
    Call<GetPrivateGroupLinkResponse> getPrivateGroupLink(@Body GetPrivateGroupLinkRequest request);

    @POST("group/members")
    Call<GetProfileMembersInfoInPrivateChatResponse> getProfileMembersInfo(@Body GetProfileMembersInfoInPrivateChatRequest request);

    @POST("salam")
    Call<SalamResponse> getSalam(@Body SalamRequest request);

    @POST
    Call<StickerPackageAddressResponse> getStickerPackageAddress(@Body StickerPackageAddressRequest request, @Url String url);

    @POST
    Call<StickerPackageDetailResponse> getStickerPackageDetail(@Body StickerPackageDetailRequest request, @Url String url);

    @POST("channel/archive")
    Call<GetChannelArchiveResponse> getchannelArchive(@Body GetChannelArchiveRequest request);

    @POST("conversation/list")
    Call<ConversationListResponse> getconversationList(@Body ConversationListRequest request);

    @POST("conversation/update")
    Call<ConversationListUpdateResponse> getconversationListUpdate(@Body ConversationListUpdateRequest request);

    @POST("lookup")
    Call<LookupLinkResponse> lookupLink(@Body LookupLinkRequest request);

    @POST("member/info")
    Call<MemberInfoResponse> memberInfo(@Body MemberInfoRequest request);

    @POST("message/visit/store")
    Call<MessageVisitStoreResponse> messageVisitSore(@Body MessageVisitStoreRequest request);

    @POST("channel/member/remove")
    Call<RemoveMemberFromChannelResponse> removeMemberFromChannel(@Body RemoveMemberFromChannelRequest request);

    @POST("group/member/remove")
    Call<RemoveMemberFromGroupResponse> removeMemberFromGroup(@Body RemoveMemberFromGroupRequest request);

    @POST("message/like")
    Call<SendLikeResponse> sendLike(@Body SendLikeRequest request);

    @POST("channel/message/send")
    Call<SendNewMessageToChannelResponse> sendNewMessageToChannel(@Body SendNewMessageToChannelRequest request);

    @POST("report")
    Call<SendReportResponse> sendReport(@Body SendReportRequest request);

    @POST("register/sms")
    Call<SendSmsResponse> sendSMS(@Body SendSmsRequest request);

    @POST("register/ivr")
    Call<IvrResponse> requestIvr(@Body IvrRequest request);

    @POST("poll/vote")
    Call<SetVoteResponse> setVote(@Body SetVoteRequest request);

    @POST("location/store")
    Call<StoreLocationResponse> storeLastLocations(@Body StoreLocationRequest request);

    @POST("group/member/add")
    Call<AddMemberToPrivateGroupResponse> addMemberPrivateGroup(@Body AddMemberToPrivateGroupRequest request);

    @POST("group/change")
    Call<ChangePrivateGroupDataResponse> changePrivateGroupData(@Body ChangePrivateGroupDataRequest request);

    @POST("group/create")
    Call<PrivateChatCreateResponse> createPrivateGroup(@Body PrivateChatCreateRequest request);

    @POST("group/member/role")
    Call<ChangeMemberRolePrivateGroupResponse> changeRoleMemberFromPrivateGroup(@Body ChangeMemberRolePrivateGroupRequest request);

    @POST("linkpreview")
    Call<LinkPreviewResponse> linkPreview(@Body LinkPreviewRequest request);

    @POST("register/activate")
    Call<ActivationResponse> activate(@Body ActivationRequest request);

    @POST("profile/set")
    Call<SetProfileResponse> setProfile(@Body SetProfileRequest request);

    @POST("profile/images")
    Call<ProfileImageListResponse> getProfileImageList(@Body ProfileImageListRequest request);

    @POST("profile/image/remove")
    Call<RemoveProfileImageResponse> removeProfileImage(@Body RemoveProfileImageRequest request);

    @POST("profile/image/active")
    Call<SetActiveProfileImageResponse> setActiveProfileImage(@Body SetActiveProfileImageRequest request);

    @POST("chat/archive/window")
    Call<UserWindowArchiveResponse> getUserWindowArchive(@Body UserWindowArchiveRequest request);

    @POST("sticker/session")
    Call<CreateNewSessionResponse> createStickerSession(@Body CreateNewSessionRequest request);

    @POST("session/terminate")
    Call<BaseResponse> terminateSession(@Body TerminateSessionRequest.Body request);

    @POST("account/deactivate")
    Call<BaseResponse> deactivateAccount(@Body RegisteredRequest request);

    @POST("channel/id/check")
    Call<BaseResponse> checkFreeChannelId(@Body CheckFreeChannelIdRequestWebservice.Body request);

    @POST("channel/message/delete")
    Call<BaseResponse> deleteChannelMessages(@Body DeleteChannelMessagesRequestWebservice.Body request);

    @POST("poll/create")
    Call<CreatePollResponse> createPoll(@Body CreatePollRequestWebservice.Body request);

    @POST("group/info")
    Call<GroupInfoResponse> getGroupInfo(@Body GroupInfoRequest.Body request);

    @POST("chat/archive")
    Call<UserChatArchiveResponse> getUserChatArchive(@Body UserChatArchiveRequest.Body request);

    @POST("user/credit")
    Call<GetUserChargeResponse> getUserCharge(@Body GetUserChargeRequest.Body request);

    @POST("payment/modules")
    Call<CheckPaymentModulesResponse> checkPaymentModules(@Body CheckPaymentModulesRequest.Body request);

    @POST("payment/create")
    Call<CreatePaymentResponse> createPayment(@Body CreatePaymentRequest.Body request);

    @POST("payment/start")
    Call<StartPaymentResponse> startPayment(@Body StartPaymentRequest.Body request);

    @POST("contacts/sync")
    Call<SyncAllContactsResponse> syncAllContacts(@Body SyncAllContactsRequest.Body request);

    @POST("location/cell")
    Call<StoreByCelResponse> storeByCell(@Body StoreByCellRequest.Body request);

    @POST("location/last")
    Call<UsersLastLocationResponse> getUsersLastLocation(@Body UsersLastLocationRequest.Body request);

    @POST("group/archive")
    Call<GroupChatArchiveResponse> getGroupChatArchive(@Body GroupChatArchiveSender.Body request);

    @POST("group/archive/window")
    Call<WindowsGroupArchiveResponse> getGroupWindowArchive(@Body WindowsGroupArchiveSender.Body request);

    @POST("channel/join")
    Call<JoinChannelResponse> joinChannel(@Body JoinChannelToken.Body request);

    @POST("channel/member/role")
    Call<ChangeMemberRoleInChannelResponse> changeMemberRoleInChannel(@Body ChangeMemberRoleInChannelToken.Body request);

    @POST("channel/change")
    Call<ChangeChannelInformationResponse> changeChannelInformation(@Body ChangeChannelInformationToken.Body request);

    @POST("channel/message/interactive")
    Call<GetChannelInteractiveMessageResponse> getChannelInteractiveMessages(@Body GetChannelInteractiveMessageToken.Body request);

    @POST("sticker/banners")
    Call<StickerBannerResponse> getStickerBanners(@Body StickerBannerTask.Body request);

    @POST("sticker/categories")
    Call<StickerCategoriesResponse> getStickerCategories(@Body StickerCategoriesTask.Body request);

    @POST("sticker/collections/category")
    Call<StickerCollectionsResponse> getStickerCollectionsByCategory(@Body StickerCollectionByCategoryTask.Body request);

    @POST("sticker/collections")
    Call<StickerCollectionsResponse> getStickerCollectionsByFilter(@Body StickerCollectionByFilterTask.Body request);
}
