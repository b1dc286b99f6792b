package mobi.melteren.ott.logic.bot.api.botjobs

import mobi.melteren.ott.logic.bot.api.device.DeviceInfoReport

class BotDataRequest(name: String, data: String) : DeviceInfoReport(name) {
    init {
        setData(data)
    }
}
