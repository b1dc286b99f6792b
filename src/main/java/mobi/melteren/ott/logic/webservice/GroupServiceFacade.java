/*
 * Gateway to the group and channel web services. Each static method builds a request object from
 * the signed-in user name in AppPrefSetting and its own arguments, runs it with the application
 * context and returns the typed response. Nothing is cached or retried, and IOException and
 * WebserviceException from the request pass straight to the caller. getChannelInfo is the only
 * method that reshapes its result, into a ChannelInfo. sendChannelMessage is the only one with a
 * side effect beyond the request: it posts an EventBus event.
 */
package mobi.melteren.ott.logic.webservice;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.melteren.ott.MyApplication;
import mobi.melteren.ott.location.constants.AppPrefSetting;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.exceptions.WebserviceException;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.base.AddMemberModel;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.base.ChannelInfo;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.base.Role;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.changechannelinfo.ChangeChannelInformationResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.changechannelinfo.ChangeChannelInformationToken;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.changememberrole.ChangeMemberRoleInChannelResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.changememberrole.ChangeMemberRoleInChannelToken;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.channelinfo.GetChannelInfoResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.channelinfo.GetChannelInfoSender;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.intractive_message.GetChannelInteractiveMessageResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.intractive_message.GetChannelInteractiveMessageToken;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.joinchannel.JoinChannelResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.joinchannel.JoinChannelToken;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.sendnewmessage.SendNewMessageToChannelResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.sendnewmessage.SendNewMessageToChannelSender;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.privatechat.changegroupdata.ChangePrivateGroupDataResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.privatechat.changegroupdata.ChangePrivateGroupDataSender;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.privatechat.create.PrivateChatCreateResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.privatechat.create.PrivateChatCreateSender;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.privatechat.getmemberjoingroups.GetMemberJoinGroupListResponse;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.privatechat.getmemberjoingroups.GetMemberJoinGroupListTask;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.like.send.SendLikeCall;
import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.like.send.SendLikeResponse;
import mobi.melteren.ott.logic.jobs.chat.PartyMessagePair;

/**
 * Has no fields, so every call stands alone and shares no state with other calls.
 */
public final class GroupServiceFacade {

    /**
     * Every argument, including the initial member list, is forwarded unchanged. The user name is
     * read at call time, so the request goes out under whichever account is stored at that moment.
     */
    public static PrivateChatCreateResponse createPrivateChat(String destPanda, String type, String name, String description, String creationDate,
                                                        List<AddMemberModel> member) throws IOException, WebserviceException {
        PrivateChatCreateSender privateChatCreateSender = new PrivateChatCreateSender(AppPrefSetting.getInstance().getUserName(),
                destPanda, type, name, description, creationDate, member);
        return privateChatCreateSender.sendPrivateChatCreate(MyApplication.getAppContext());
    }

    /**
     * Sends the name, description and both avatar URLs for destPanda in one request. Nothing is
     * merged with current values here, so the caller must supply every field.
     */
    public static ChangePrivateGroupDataResponse changePrivateGroupData(String destPanda, String name, String description, String avatarURL,
                                                                  String avatarThumbnailURL) throws IOException, WebserviceException {
        ChangePrivateGroupDataSender changePrivateGroupDataSender = new ChangePrivateGroupDataSender(AppPrefSetting.getInstance().getUserName(),
                destPanda, name, description, avatarURL, avatarThumbnailURL);
        return changePrivateGroupDataSender.sendChangePrivateGroupData(MyApplication.getAppContext());
    }

    /**
     * Takes no arguments besides the stored user name, so the list returned belongs to the current
     * account.
     */
    public static GetMemberJoinGroupListResponse getMemberJoinGroups() throws IOException, WebserviceException {
        GetMemberJoinGroupListTask getMemberJoinGroupListTask = new GetMemberJoinGroupListTask(AppPrefSetting.getInstance().getUserName());
        return getMemberJoinGroupListTask.getMemberJoinGroupList(MyApplication.getAppContext());
    }

    /**
     * Sends the join request for channelPanda under the stored user name and returns the server's
     * response unchanged.
     */
    public static JoinChannelResponse joinChannel(String channelPanda) throws IOException, WebserviceException {
        JoinChannelToken joinChannelToken = new JoinChannelToken(AppPrefSetting.getInstance().getUserName(), channelPanda);
        return joinChannelToken.execute(MyApplication.getAppContext());
    }

    /**
     * Fetches the channel's details and copies them into a ChannelInfo instead of returning the
     * raw response. Callers therefore depend on ChannelInfo and not on the response class.
     */
    public static ChannelInfo getChannelInfo(String channelPanda) throws IOException, WebserviceException {
        GetChannelInfoSender getChannelInfoSender = new GetChannelInfoSender(AppPrefSetting.getInstance().getUserName(), channelPanda);
        GetChannelInfoResponse getChannelInfoResponse = getChannelInfoSender.fetchChannelInfo(MyApplication.getAppContext());
        // The fifteen values are positional and several are Strings, so their order must match the
        // ChannelInfo constructor exactly. Swapping two values of the same type still compiles.
        ChannelInfo channelInfo = new ChannelInfo(getChannelInfoResponse.getChannelID(),getChannelInfoResponse.getChannelName(),getChannelInfoResponse.getMyRole()
                ,getChannelInfoResponse.getGroupAvatarURL(),getChannelInfoResponse.getGroupThumbnailAvatarURL(),getChannelInfoResponse.getDescription(),
                getChannelInfoResponse.getCreationDate(),getChannelInfoResponse.getMembersCount(),getChannelInfoResponse.getReplyAllow(),
                getChannelInfoResponse.getmPublic(),getChannelInfoResponse.getOwnerUsername(), getChannelInfoResponse.getCategoryId()
                ,getChannelInfoResponse.getFlags(),getChannelInfoResponse.getLink(),getChannelInfoResponse.getChannelLocation());
        // whether the channel takes payments decides its category (ChannelUpdater)
        channelInfo.setHavePayment(getChannelInfoResponse.isHavePayment());
        return channelInfo;
    }

    /**
     * Applies role to member panda within channelPanda. The request goes out under the stored user
     * name, which acts as the account making the change.
     */
    public static ChangeMemberRoleInChannelResponse changeMemberRole(String channelPanda, String panda, Role role)
            throws IOException, WebserviceException {
        ChangeMemberRoleInChannelToken changeMemberRoleInChannelToken =
                new ChangeMemberRoleInChannelToken(AppPrefSetting.getInstance().getUserName(), channelPanda, panda, role);
        return changeMemberRoleInChannelToken.execute(MyApplication.getAppContext());
    }

    /**
     * metaData is a raw HashMap passed through as is, so its key and value types are not checked
     * here.
     */
    public static SendNewMessageToChannelResponse sendChannelMessage(String channelPanda,String referMessageId, String title, HashMap metaData)
            throws IOException, WebserviceException {
        SendNewMessageToChannelSender sendNewMessageToChannelSender =
                new SendNewMessageToChannelSender(AppPrefSetting.getInstance().getUserName(),channelPanda,referMessageId,title,metaData);
        // The event for this channel and referenced message is posted on the default EventBus
        // before the request runs. Subscribers are therefore notified even when the request then
        // throws.
        PartyMessagePair model = new PartyMessagePair(channelPanda, referMessageId);
        de.greenrobot.event.EventBus.getDefault().post(model);
        // The send response is returned unchanged. The event above is not withdrawn if the call
        // fails.
        return sendNewMessageToChannelSender.executeSendNewMessageToChannel(MyApplication.getAppContext());
    }

    /**
     * flags and link are sent together with the name, description and avatar URLs in a single
     * update request.
     */
    public static ChangeChannelInformationResponse changeChannelInfo(String channelPanda, String channelName,String  description,
                                                                     String avatarURL,String thumbnailURL,int   flags,String   link)
            throws IOException, WebserviceException {
        ChangeChannelInformationToken changeChannelInformationToken =
                new ChangeChannelInformationToken(AppPrefSetting.getInstance().getUserName(), channelPanda,channelName,description,avatarURL,thumbnailURL,flags,link);
        return changeChannelInformationToken.execute(MyApplication.getAppContext());
    }

    /**
     * likeQueries is passed through unchanged; the only thing added here is the user name.
     */
    public static SendLikeResponse sendLike(Map<String,String> likeQueries) throws IOException, WebserviceException {
        SendLikeCall sendLikeCall = new SendLikeCall(AppPrefSetting.getInstance().getUserName(),likeQueries);
        return sendLikeCall.execute(MyApplication.getAppContext());
    }

    /**
     * id and count are forwarded unchanged with channelPanda to choose which interactive messages
     * come back.
     */
    public static GetChannelInteractiveMessageResponse getChannelInteractiveMessage(String channelPanda, long id,int count)
            throws IOException, WebserviceException {
        GetChannelInteractiveMessageToken getChannelInteractiveMessageToken =
                new GetChannelInteractiveMessageToken(AppPrefSetting.getInstance().getUserName(),channelPanda,id,count);
        return getChannelInteractiveMessageToken.execute(MyApplication.getAppContext());
    }
}
