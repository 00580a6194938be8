/*
 * Debug screen whose View-taking handlers push test commands to a watch through MT2511Controller,
 * start user and voice sync, and feed a canned notification into MyPeripheral. initData prepares
 * the test data: it makes sure the app music directory exists and lists its files. It builds a
 * ChatModel from the first file's bytes, or from a 100-byte counting buffer when the directory is
 * empty. Incoming EventBus events reach onMessageEvent, which shows the user id carried by a
 * ChatGetUserIdEvent. Among the handlers only syncChat reads shared state, the musics list; every
 * command is built fresh on each click.
 */
package com.jalrarel.ui.debug;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrarel.app.thirdparty.MT2511Controller;
import com.jalrarel.ble.MyPeripheral;
import com.jalrarel.eventbus.ChatGetUserIdEvent;
import com.jalrarel.greendao.DBHelper;
import com.jalrarel.legend.bt.R;
import com.jalrarel.model.ChatModel;
import com.jalrarel.model.WatchUser;
import com.jalrarel.ui.NewBaseActivity;
import com.jalrarel.utils.NumberUtils;
import com.jalrarel.utils.chat.ChatHttpUtils;
import com.jalrarel.utils.chat.ChatSyncHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ChatDebugActivity extends NewBaseActivity {

    /**
     * Filled by initData from the music directory; syncChat reads its first entry.
     */
    private List<File> musics;
    private ChatModel model;
    List<WatchUser> mWatchUsers = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat_debug;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        WatchUser watchUser = new WatchUser(10000, "ZhagnSan", (byte) 0);
        WatchUser watchUser2 = new WatchUser(10001, "Lisi", (byte) 0);
        mWatchUsers.add(watchUser);
        mWatchUsers.add(watchUser2);
        // Fallback payload of bytes 0, 1, ... 99, used when no music file exists.
        byte[] test = new byte[100];
        for (int i = 0 ; i < 100 ; ++i) {
            test[i] = (byte) (i);
        }

        // Ensures the directory exists before it is listed.
        FileUtils.createOrExistsDir(PathUtils.getExternalAppMusicPath());
        musics = FileUtils.listFilesInDir(PathUtils.getExternalAppMusicPath());
        if (!CollectionUtils.isEmpty(musics)) {
            // Reads the whole first file into memory as the voice payload, using the same two
            // numbers that syncChat uses.
            model = new ChatModel(10000, 10001, (byte) 0, FileIOUtils.readFile2BytesByStream(musics.get(0)));
        } else {
            model = new ChatModel(10000, 10001, (byte) 0, test);
        }
        // Shows how many music files were found, 0 when none.
        ToastUtils.showShort("" + CollectionUtils.size(musics));
    }

    @Override
    public void initListener() {

    }

    public void syncUserID(View view) {
        long id = DBHelper.getUserId();
        // -1 is treated as no stored user id, and a fixed test id is sent instead.
        if (id == -1) {
            id = 1223256564;
        }
        Log.e(TAG, "userId:" + id);
        // The id travels as the byte form from NumberUtils.longToByte, framed by getProtocol2Bytes
        // together with the number 101.
        MT2511Controller.getInstance().sendCommand(MyPeripheral.getProtocol2Bytes(101, NumberUtils.longToByte(id)));
    }

    public void getUserID(View view) {
        // Uses the one-argument framing with the text "100" rather than a byte payload.
        MT2511Controller.getInstance().sendCommand(MyPeripheral.getProtocol1Bytes("100"));
    }

    public void syncUserList(View view) {

        // Only starts the request; its results are handled by ChatHttpUtils, not here.
        ChatHttpUtils.requestWatchUser();
    }

    public void syncChat(View view) {
        // Unlike initData there is no fallback here: with no file in the music directory nothing
        // is sent. This builds its own model, so the field model is not used.
        if (CollectionUtils.isEmpty(musics)) {
            return;
        }
        // Reads the file again at click time, so a file changed since initData is sent in its
        // current state.
        ChatSyncHelper.getInstance().syncVoice(new ChatModel(10000, 10001, (byte)0 , FileIOUtils.readFile2BytesByStream(musics.get(0))));
    }

    public void syncUserNickName(View view) {
        // The nickname is encoded with the platform default charset, UTF-8 on Android, and framed
        // with the number 102.
        MT2511Controller.getInstance().sendCommand(MyPeripheral.getProtocol2Bytes(102, "吕布".getBytes()));
    }

    /**
     * 这是EventBus标签，在里面可以获取EventBus事件
     */
    @Override
    public void onMessageEvent(Object event) {
        super.onMessageEvent(event);
        // Other event types are left to the base class call above.
        if (event instanceof ChatGetUserIdEvent) {
            ToastUtils.showLong(((ChatGetUserIdEvent) event).getUserId() + "");
        }
    }

    /**
     * 模拟蓝牙数据
     */
    public void MoniTest(View view) {
        // Converts the hex text to bytes and hands them to handleNotify as if they had arrived
        // from the peripheral, exercising the receive path without a watch.
        MyPeripheral.getInstance().handleNotify(ConvertUtils.hexString2Bytes("636861745F73656E64657220636861745F726563656976657220302063645F325F39395F0000012321414D520A3C47011FB98077A5C04980AAE9E08DCCA58AB8DC6DE1A3209307821025AAB1E03C47011FB98077A5C04980AAE9E08DCCA58AB8DC6DE1A3209307821025AAB1E03C47011FB98077A5C04980AAE9E08DCCA58AB8DC6DE1A3209307821025AAB1E03C083E67406064000060A1EA9F6C9CD5F7F44C161076592D4413ECB2640FED703C750D1DB8D51402C03D911AFE43AE309A9B80C409F745500D6F475BE4EBEEA03C284C608C9C3007803D68250F9440238B16A57BAA59E67F477F370F8A35C0903C2880638FFE5A1400F0B8AF58602860BCBBED7765E3B02F6E597C1C97425D103C1470883ABF0E1180795A1BB863442C8B99607D2F270DEE6C3B4B06FDAD83603C76C86791E02A34212D6D2A568B6A43E718A411BEA07D50C885D7A03514F7803C1E7B248ABCBA12012DE54BFA4A66B858A2BE740F078ABA4B38B5FC84EB10403C365F60B355FA1D0097708AAF2BA774DF33A696EE752AE89C2B1F8850203D503C2072958DBF0208E1E016BB803880417983355B629FD15E47CDCD4D77663C703C40726498EF1C128186CE1FA3687151AF8D1C678EE66133513CE0019F1575703CEE7121B9D19A12C1A5964C92267A471002A6553FAF20E64AC1408B6D9717803C306C6AB9FE0605205AB68BFD0591B89B9563E4EFE1304F3D7DF68FF056B1703C26648242FA7311612D6D5AF60B6658D40B5943C4DE5A57E55CE7C77C6C6C403C36BB5F8C293A30C12DCDEAA5B36400F4F0C5399A6FB980BA65E5D40C52BB203C1E647B8FF1901B412D0C3A861A37E7F4CD4CCA74BCAA567938F65BB88306C03C3072678B3304122097D9C86AA185983E98026D17A107AD5FCF6DFFB0E7D7603C326C5E96E4581A411FC2AAE6652E809A0475FAB608BA5AC2E4D7431FC182003C3A5A74944DC814E0D1868A1D5290E10E7F52A1074BDC93089C0FA4992B77403C285F719A8FF001A0B5871ABAF0A6B9E9248EE7C6C176237D11135CB2619F003C283F2C8FEBDC10E01EF7AA4943F71AA45D0EA6CA7A0A92AEC331F77687F1603C26EC5745F8460C201E69098F201209D5D081E14606CC47283F4F2D11BD49403C345F20969B7810E0943D8A637CBEF9D73ED35161F0F6A454F078492EAAA6C03C347E7788778805003DAC4A5C62E521E810B4BBFE40474D4C18C1527B7937403C34646792EECA0B201F788A335BE843FFE279EA15E4385C0D7DF8FEED4D12003C4278818AFB0012001E727AF7524952D7FB1FD7E9C9C17DF53818394EED84003C3E686388C7B0006097CF7FA094700E86E0F78F3D4803C0BE0102598BF29BC03C347F248D5608402017CDDABE6BE790C87D66786716FFC0CC2F0D6009683FD03C6A546397D24E01C10DE7FAC7101316C6DA520381A5D3337442EB1BD26749403C286C788EA1481E010BF2CAD648633871D5CF2E216513F942F5B1F99A4788C03C287461B4244809410EDDBB4580A09969D48FE87FDC5745447E4218AA018A003C3C647B457448022039658F6E8B6805A84A4B06B050686D6A087519D14024803C34F66695736480801A782ABEC430502A245BE9B0D9804658E43104562891003C406C8091745824810704BF7550F9F9A473E7D541C613E311408A5AEA996B403C346774E7F6CE10201F2CFBFD75C4135E5E2A03D414A3478E8B11C935785B403C385477931B5825C016F00A8C82FB8CD86F9E91B57D0FC578A81FB8F27A23903CD870628B689401E105CF3B6F0472BDA251168E0ACF65B1C0EFE2CFA0610E003C6A647D45666C10810EA7899533A982FD24EB1B48C9FD538C00CB8DAEC089C03C18F767B54EA007001FC75A1D245159E12135756A4A07BFB1C56011F03FA2603C305F27A8EFB002A10EF28FA0256874A3B2CD2AAEC3B8100DA585CDD20AA7603C1A5C5E90B3B811C10CB47B33C6B12350D2D7527BF8066268FC54649311AD503C307F2E8A3DC110C10F50BA1286CA44F82A082E9258C941A9B3B674C9759ED03C20EB679D18A409401FF39A3E39D9F0F4F4EC279C359BADF66FF4858C812D003C3A8081A2BAE802803D825A9C69609EC3743C01B2AFA2AB44741DDD556F64203C287961904A1204001F86AA9B5CAD50CC621D42B877C8F1C98C50D44DE4D2403C38647FBBA93A32C01F2C0A4B48C089E13A33C7BFA7923B431ABB34A4537DC03C44767443A6280401283DDAF2C0609FDF2EBF3E94B447E15B1A6B13EAB489E03C3A5F23AC0B7A00A01F0E8A7CB2A529EC75A8B9E188B6338E8513B786F4DE003C647671913C0009210EF03AF7410D78E207B099BF4D47B8E526E0B14D922EC03C0671618BF45810E10FE2AA232E1B2DE179D843F903CF8B6D8403C6455BA7A03C46727F97AC4612401F394F56F1FA529A6C1C1AB341DA825B0EE8F0255061403C445F2C9D35C803C10F6A8B65535B4C7EB3F78A16A67869ACAEEE3E4194FD103C3E5C7F8EB9D805A10F06BFC38C16579D02CD0F12F69003C6F54003D5058E503C306C748EBA84184093E7CB9300F72365105DEF6E6A1155EC31B3E370BA7EC03C20EC5F9351B803C129784A4348A2CBB346B0994801B3AE0730C6CD722563C03C505A7F843E1801A01E725A7BF89433D300C2EC98FC0E566F32508576345BA03C45046147536001E057F408CCA845BAEBC3F0919B0F227D265CBBFED4655C803C4653688F4EE80280A12AEAAA1AB3DDFE578A22738843360B359B69CD2356403C44FD718A44C412E01EF87A4BA94284D34A602A223C4893578FF9F7811A9FC03C4654838FE4BE0980527D1A7D59CD0E2B4AC58B354B0FD"));
    }

    public void getWatchUserId(View view) {
        // Sends the ASCII bytes of the literal command text directly, bypassing the MyPeripheral
        // framing that getUserID uses.
        MT2511Controller.getInstance().sendCommand("cd_1_100_4_dc".getBytes());
    }

}
