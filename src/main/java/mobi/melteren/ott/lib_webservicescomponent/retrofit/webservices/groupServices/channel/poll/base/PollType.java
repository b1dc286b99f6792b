package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.groupServices.channel.poll.base;

/**
 * Kind of a poll: one answer, several answers, or a written answer.
 */
public enum PollType {
    radio, checkbox, commentbox
}
