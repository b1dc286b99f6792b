/*
 * Response to a create-room call, carrying only the result code and message passed to
 * BaseResponse.
 */
package mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.room.createroom;

import mobi.melteren.ott.lib_webservicescomponent.retrofit.webservices.base.data_models.BaseResponse;

public class CreateRoomResponse extends BaseResponse {


        public CreateRoomResponse(int resultCode, String resultMessage) {
            super(resultCode, resultMessage);
        }

}
