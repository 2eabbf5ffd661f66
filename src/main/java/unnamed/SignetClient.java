/*
 * Android entry point for a signing and certificate service. Most operations first call initAppId,
 * then either hand a task object to ep1.a, or call ip1 synchronously and broadcast the outcome.
 * The synchronous calls share one pattern: normalizeCode rewrites raw hex codes, 0x14300001
 * becomes E0003 and any remaining failure becomes E0001, and the result is packed into an i42 with
 * a callback name and sent as a broadcast with a fixed action. The public static helpers give code
 * outside the class access to the private normalizers, failure checks and broadcaster of a given
 * instance.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SignetClient {
    /**
     * appId is static, so every constructor call overwrites the one value shared by all instances.
     * getInstance, by contrast, only ever builds the first instance.
     */
    public static  String appId="";

    public static SignetClient instance = null;


    /*
     * 构造方法
     * */
    public SignetClient(String appId){
        this.appId = appId;
    }

    /**
     * Static bridges such as this one let other classes run this instance's private normalization,
     * failure checks and broadcasts.
     */
    public static eu1 normalizeResult(SignetClient client, eu1 result){
        return client.normalizeCode(result);
    }

    public static boolean isFailedResult(SignetClient client, eu1 result){
        return client.isFailed(result);
    }

    /**
     * Writes appId under APP_ID only when hz1.a returns true for the value currently read back
     * through gz1.b. Otherwise the stored value stays as it is.
     */
    private void initAppId(Context activity){
        if (hz1.a(gz1.b(activity, "APP_ID"))){
            gz1.b(activity, "APP_ID", appId);
        }
    }

    public static void sendResult(SignetClient client, Context activity, i42 resultEntity){
        client.broadcastResult(activity, resultEntity);
    }

    public static boolean isFailedMapResult(SignetClient client, Map map){
        return client.isFailedMap(map);
    }

    public static Map normalizeMapResult(SignetClient client, Map map){
        return client.normalizeCode(map);
    }


    /*
     * 单例方法
     * */
    public static synchronized  SignetClient getInstance(String appId){
        // This check runs under the method's lock, so concurrent first calls create only one
        // instance. A later call with a different appId gets the first instance back and leaves
        // appId unchanged.
        if (instance == null){
            instance = new SignetClient(appId);
        }
        return instance;
    }


    /*
     * 关闭指纹
     * */
    @Deprecated
    public void disableFingerprint(final Context activity, final String uniqueID){
        initAppId(activity);
        // The work is queued as a task through ep1.a. Nothing is returned here, and any outcome
        // comes from the task object, which receives this instance and the activity.
        ep1.a(new d42(this, activity, uniqueID, fw1.DISABLE_FINGER, activity));
    }


    /*
     * 清除本地设备证书
     * */
    @JavascriptInterface
    @Deprecated
    public void clearCert(final Context activity,final String uniqueID){
        initAppId(activity);
        // An id that hz1.a flags is refused with a toast, and the method returns without any
        // broadcast.
        if (hz1.a(uniqueID)){
            Toast.makeText(activity, "请传入正确的用户唯一标识", Toast.LENGTH_SHORT).show();
            return;
        }
        // This call is synchronous, and its code is normalized first. For example, 0x00000000
        // becomes 0000, so isFailed below sees success and the code is left as is.
        eu1 result = normalizeCode(ip1.a(activity, uniqueID, zv1.ALL_CERT));
        // The order matters: 0x14300001 passes through normalizeCode unchanged and would otherwise
        // fall into the failure branch. Checking it first gives E0003. Any other code that is
        // neither 0000 nor E0006 becomes E0001.
        if(result.a().equalsIgnoreCase("0x14300001")){
            result.a("E0003");
        }else if (isFailed(result)){
            result.a("E0001");
        }
        i42 resultEntity = new i42();
        resultEntity.m(result.b());
        resultEntity.u(result.a());
        resultEntity.a("clearCertCallBack");
        broadcastResult(activity,resultEntity);
    }


    /*
     * 开通指纹
     * */
    @Deprecated
    public void enableFingerprint(final Context activity, final String uniqueID){
        initAppId(activity);
        ep1.a(new q32(this, activity, uniqueID, fw1.ENABLE_FINGER, activity));
    }


    @Deprecated
    public void queryUserInfo(final Context activity, final String uniqueID){
        initAppId(activity);
        ep1.a(new u32(this, activity, uniqueID, activity));
    }


    @Deprecated
    public void getCertInfo(final Context activity, final String alias){
        initAppId(activity);
        ep1.a(new v32(this, activity, alias, activity));
    }


    /*
     * 注册
     * */
    @Deprecated
    public void register2(final Context activity){
        initAppId(activity);
        ep1.a(new f42(this, activity, dw1.REGISTER, activity));
    }


    /*
     * 图片手写
     * */
    @Deprecated
    public void pictureHandWriting(final Context activity,final String uniqueID){
        initAppId(activity);
        // An id starting with ENA_ is refused with a toast and no task is queued. uniqueID is not
        // null-checked, so null throws NullPointerException here.
        if (uniqueID.startsWith("ENA_")) {
            Toast.makeText(activity, "此接口不允许企业用户调用", Toast.LENGTH_SHORT).show();
        } else {
            ep1.a(new b52(this, activity, uniqueID, gw1.PICTURE_HANDWRITING, activity));
        }
    }


    /*
     * 个人用户离线接口
     * */
    @Deprecated
    public void signOffline(final Context activity, final String alias){
        initAppId(activity);
        if (alias.startsWith("ENA_")) {
            Toast.makeText(activity, "企业用户不支持离线接口调用", Toast.LENGTH_SHORT).show();
        } else {
            ep1.a(new z32(this,alias, activity, alias, activity));
        }
    }


    /*
     * 登录
     * */
    @JavascriptInterface
    @Deprecated
    public void login(final Context activity,final String alias, final String pin){
        initAppId(activity);
        ep1.a(new s32(this, activity, alias, pin, alias, activity));
    }


    /*
     * 扫码签名
     * */
    @JavascriptInterface
    @Deprecated
    public void qrSignData(final Context activity, final String qrData){
        initAppId(activity);
        ep1.a(new r32(this, activity, qrData, qrData, activity));
    }

    /*
     * 账号注册
     * */
    @JavascriptInterface
    @Deprecated
    public void register(final Context activity, final String uniqueID){
        initAppId(activity);
        ep1.a(new y32(this, activity, uniqueID, activity));
    }


    /*
     * 设置手写
     * */
    @JavascriptInterface
    @Deprecated
    public void setHandWriting(final Context activity,final String uniqueID){
        initAppId(activity);
        if (uniqueID.startsWith("ENA_")) {
            Toast.makeText(activity, "此接口不允许企业用户调用", Toast.LENGTH_SHORT).show();
        } else {
            ep1.a(new a52(this, activity, uniqueID, gw1.SET_HANDWRITING, activity));
        }
    }


    /*
     * 文件签名接口
     * */
    @JavascriptInterface
    @Deprecated
    public void signDocu(final Context activity,final String alias,final String file){
        initAppId(activity);
        ep1.a(new y42(this, activity,alias, file, file,alias, activity));
    }

    
    /*
     * 带图片的文档签署接口
     * */
    @Deprecated
    public void signPictureDoc(final Context activity, final String alias, final String file, final String picPath){
        initAppId(activity);
        if (alias.startsWith("ENA_")) {
            Toast.makeText(activity, "企业用户不支持带图片签署文档", Toast.LENGTH_SHORT).show();
        } else {
            ep1.a(new z42(this,activity,alias, file, picPath, file,alias,activity));
        }
    }

    
    @Deprecated
    public void signWithCert(final Context activity,final String alias, final String data){
        initAppId(activity);
        ep1.a(new c52(this, activity, alias, data, data, alias, activity));
    }

    
    @Deprecated
    public void queryAccounts(final Context activity){
        initAppId(activity);
        ep1.a(new e42(this, activity, activity));
    }

    
    @Deprecated
    public void getInfo(final Context activity){
        initAppId(activity);
        ep1.a(new p42(this, activity, dw1.GET_INFO, activity));
    }


    /*
     * 获取个人用户签名图片
     * */
    @Deprecated
    public String getSignImage(final Context activity, final String uniqueID){
        initAppId(activity);
        // hz1.a is evaluated first, so startsWith runs only when it returns false. A rejected id
        // gets a toast and an empty string, and nothing is broadcast.
        if (hz1.a(uniqueID) || uniqueID.startsWith("ENA_")) {
            Toast.makeText(activity, "请传入正确的个人用户唯一标识", Toast.LENGTH_SHORT).show();
            return "";
        } else {
            // The cast requires ip1.a(activity, uniqueID) to yield a du1. normalizeCode returns
            // the same object it was given, so the cast applies to the ip1 result itself.
            du1 result = (du1) normalizeCode(ip1.a(activity, uniqueID));
            if (result.a().equalsIgnoreCase("0x14300001")) {
                result.a("E0003");
            } else if (isFailed(result)) {
                result.a("E0001");
            }

            i42 resultEntity = new i42();
            resultEntity.m(result.b());
            resultEntity.u(result.a());
            resultEntity.s(result.c());
            resultEntity.a("getSignImageCallBack");
            broadcastResult(activity, resultEntity);
            // The same value placed in the broadcast is returned, whatever code the result ends up
            // with.
            return result.c();
        }
    }

    
    @Deprecated
    public void queryCert(final Context activity,final String tag) {
        initAppId(activity);
        ep1.a(new t32(this, activity, tag, tag, activity));
        
    }

    /**
     * The entity is placed in a Bundle as Serializable under the key resultEntity. setPackage
     * limits delivery to receivers in the calling context's own package. The i42 overload below
     * builds the same Intent.
     */
    private void broadcastResult(Context response, c42 resultEntity) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("resultEntity", resultEntity);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setAction("cn.org.bjca.signet");
        intent.setPackage(response.getPackageName());
        response.sendBroadcast(intent);
    }

    /*
     * 获取用户列表
     * */
    @Deprecated
    public HashMap<String, String> getUserList(final Context activity) {

        initAppId(activity);

        // The single-argument ip1.c result is cast to tt1, whose c() supplies both the broadcast
        // payload and the returned map.
        tt1 result = (tt1) normalizeCode(ip1.c(activity));

        if(result.a().equalsIgnoreCase("0x14300001")){
            result.a("E0003");
        }else if (isFailed(result)) {
            result.a("E0001");
        }

        i42 resultEntity = new i42();
        resultEntity.m(result.b());
        resultEntity.u(result.a());
        resultEntity.c(result.c());
        resultEntity.a("getUserListCallBack");
        broadcastResult(activity, resultEntity);

        // The map is returned even when the code was rewritten to E0003 or E0001, so the code is
        // reported only through the broadcast.
        return result.c();
    }


    /**
     * Unlike most entry points, this one does not call initAppId before queueing its task.
     */
    public void queryCertInfo(final Context activity, final String bundleID, final String backInfo){
        ep1.a(new w42(this, activity, bundleID, backInfo, backInfo, bundleID, activity));
    }

    /*
     * 注册
     * */
    @Deprecated
    public void registerBackInfo(final Context activity){
        initAppId(activity);
        ep1.a(new j42(this, activity, dw1.REGISTER, activity));
    }


    /**
     * Only two raw codes are rewritten: 0x00000000 becomes 0000, and 0x11000001 becomes E0006.
     * Every other code passes unchanged, including 0x14300001. A null code throws
     * NullPointerException.
     */
    private eu1 normalizeCode(eu1 resultEntity) {

        if(resultEntity.a().equalsIgnoreCase("0x00000000")){
            resultEntity.a("0000");
        }else if(resultEntity.a().equalsIgnoreCase("0x11000001")){
            resultEntity.a("E0006");
        }

        return resultEntity;
    }


    @Deprecated
    public void changePassword(final Context activity,final String alias, final String password){
        initAppId(activity);
        ep1.a(new w32(this, activity, alias, password, activity));
    }


    /*
     * 获取设备ID
     * */
    public String getDeviceId(final Context activity) {

        initAppId(activity);

        // ip1.b with only a Context is cast to st1. This is a different overload from the
        // three-argument ip1.b used in getUserCert.
        st1 result = (st1) normalizeCode(ip1.b(activity));

        if(result.a().equalsIgnoreCase("0x14300001")){
            result.a("E0003");
        }else if (isFailed(result)) {
            result.a("E0001");
        }

        i42 resultEntity = new i42();
        resultEntity.m(result.b());
        resultEntity.u(result.a());
        resultEntity.c(result.c());
        resultEntity.a("getDeviceIdCallBack");
        broadcastResult(activity, resultEntity);

        return result.c();
    }

    /**
     * Same broadcast as the c42 overload, but chosen for i42 arguments, which is the type every
     * method in this class builds.
     */
    private void broadcastResult(Context response, i42 resultEntity) {

        Bundle bundle = new Bundle();
        bundle.putSerializable("resultEntity", resultEntity);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setAction("cn.org.bjca.signet");
        intent.setPackage(response.getPackageName());
        response.sendBroadcast(intent);
    }

    /**
     * This is the map version of normalizeCode, and it edits ERR_CODE in place. A map without
     * ERR_CODE throws NullPointerException.
     */
    private Map<String, String> normalizeCode(Map<String, String> map) {

        if(map.get("ERR_CODE").equalsIgnoreCase("0x00000000")){
            map.put("ERR_CODE","0000");
        }else if(map.get("ERR_CODE").equalsIgnoreCase("0x11000001")){
            map.put("ERR_CODE","E0006");
        }

        return map;
    }

    @Deprecated
    public void bindCert(final Context activity, final String alias, final String cert){
        initAppId(activity);
        ep1.a(new x32(this, activity, alias, cert, activity));
    }

    /**
     * Both 0000 and E0006 count as success, so a raw 0x11000001 is not a failure once it has been
     * normalized.
     */
    private boolean isFailed(eu1 resultEntity) {

        if(!resultEntity.a().equalsIgnoreCase("0000") && !resultEntity.a().equalsIgnoreCase("E0006")){
            return true;
        }else{
            return false;
        }
    }


    @Deprecated
    public void applyCert(final Context activity, final String alias, final String lou, final String userType){
        initAppId(activity);
        cw1 louEnum ;
        // This is a switch on a String, so a null lou throws NullPointerException. Any code not
        // listed, including a lower-case one, falls back to cw1.SF.
        switch (lou) {
            case "SB":
                louEnum = cw1.SB;
                break;
            case "HK":
                louEnum = cw1.HK;
                break;
            case "HZ":
                louEnum = cw1.HZ;
                break;
            case "JG":
                louEnum = cw1.JG;
                break;
            case "JI":
                louEnum = cw1.JI;
                break;
            case "JL":
                louEnum = cw1.JL;
                break;
            case "SG":
                louEnum = cw1.SG;
                break;
            case "WZ":
                louEnum = cw1.WZ;
                break;
            case "GA":
                louEnum = cw1.GA;
                break;
            case "XJ":
                louEnum = cw1.XJ;
                break;
            case "QT":
                louEnum = cw1.QT;
                break;
            default:
                louEnum = cw1.SF;
        }
        ep1.a(new s42(this, activity, userType, alias, louEnum, activity));
    }

    /**
     * Compares against the raw codes, not the normalized ones, so it must see the map before
     * normalizeMapResult. After normalization, a success code 0000 would count as failed.
     */
    private boolean isFailedMap(Map<String, String> map) {
        if(!map.get("ERR_CODE").equalsIgnoreCase("0x00000000")
                && !map.get("ERR_CODE").equalsIgnoreCase("0x11000001")){
            return true;
        }else{
            return false;
        }
    }


    @Deprecated
    public void signDocument(final Context activity,final String docType,
            final String signAlgorithm, final String dataType, 
            final String operationType, final String contents, List<xq1> marks){

        initAppId(activity);

        final yv1 signAlgorithmEnum ;

        // Substrings are tested in this order: anything containing SM2 wins, then SHA1, and
        // everything else falls back to SHA256withRSA. Example: SM2withSHA1 maps to SM3withSM2.
        if (signAlgorithm.contains("SM2")){
            signAlgorithmEnum = yv1.SM3withSM2;
        }else if (signAlgorithm.contains("SHA1")){
            signAlgorithmEnum = yv1.SHA1withRSA;
        }else {
            signAlgorithmEnum = yv1.SHA256withRSA;
        }

        final aw1 dataTypeEnum ;

        // Any data type not containing CLEAR_DATA is treated as HASH_DATA, including an empty
        // string.
        if (dataType.contains("CLEAR_DATA")){
            dataTypeEnum = aw1.CLEAR_DATA;
        }else{
            dataTypeEnum = aw1.HASH_DATA;
        }

        final hw1 operationTypeEnum ;

        // Any operation type not containing SIGN becomes AUTH.
        if (operationType.contains("SIGN")){
            operationTypeEnum = hw1.SIGN;
        }else{
            operationTypeEnum = hw1.AUTH;
        }
        ep1.a(new d52(this, activity, docType, signAlgorithmEnum, dataTypeEnum, operationTypeEnum, contents, marks, docType, activity));
    }


    @Deprecated
    public void signOfflineHash(final Context activity, final String docType,
                                final String signAlgorithm, final String dataType, final String fileContent){
        initAppId(activity);
        // This check runs before the enum mapping, so an ENA_ id returns right after the toast and
        // no task is queued.
        if (docType.startsWith("ENA_")) {
            Toast.makeText(activity, "企业用户不支持离线接口调用", Toast.LENGTH_SHORT).show();
            return;
        }

        final yv1 signAlgorithmEnum;

        if (signAlgorithm.contains("SM2")) {
            signAlgorithmEnum = yv1.SM3withSM2;
        } else if (signAlgorithm.contains("SHA1")) {
            signAlgorithmEnum = yv1.SHA1withRSA;
        } else {
            signAlgorithmEnum = yv1.SHA256withRSA;
        }

        final aw1 dataTypeEnum;

        if (dataType.contains("CLEAR_DATA")) {
            dataTypeEnum = aw1.CLEAR_DATA;
        } else {
            dataTypeEnum = aw1.HASH_DATA;
        }

        // The operation type is always SIGN here, since this method takes no operation-type
        // argument.
        final hw1 operationTypeEnum = hw1.SIGN;
        ep1.a(new e52(this, activity, docType, signAlgorithmEnum, dataTypeEnum, operationTypeEnum, fileContent,
                fileContent, activity));
    }

    /*
     * 用户找回
     * */
    @Deprecated
    public void findBackUser(final Context activity) {

        initAppId(activity);
        ep1.a(new t42(this, activity, bw1.FINDBACK_USER, activity));
    }

    @Deprecated
    public void restoreCert(final Context activity, final l32 user ,final String alias, final String userType){

        initAppId(activity);
        ep1.a(new a42(this, activity, alias, userType, activity));
    }

    /*
     * 清除本地离线证书
     * */
    @Deprecated
    public void clearOfflineCert(final Context activity,final String uniqueID) {
        initAppId(activity);

        // Unlike clearCert, there is no hz1.a check here, so a null uniqueID throws at startsWith.
        if (uniqueID.startsWith("ENA_")) {
            Toast.makeText(activity, "企业用户不支持离线接口调用", Toast.LENGTH_SHORT).show();
            return;
        }

        eu1 result = normalizeCode(ip1.a(activity,uniqueID,zv1.ALL_OFFLINE_CERT));

        if(result.a().equalsIgnoreCase("0x14300001")){
            result.a("E0003");
        }else if (isFailed(result)){
            result.a("E0001");
        }
        i42 resultEntity = new i42();
        resultEntity.m(result.b());
        resultEntity.u(result.a());
        // This is the same callback name that clearCert sends.
        resultEntity.a("clearCertCallBack");
        broadcastResult(activity,resultEntity);
    }

    @Deprecated
    public void listCerts(final Context activity,final String lou, final String tag) {
        initAppId(activity);
        // lou goes to q42 as a string, while the cw1 argument is always SF.
        ep1.a(new q42(this, activity, lou, tag, cw1.SF, activity));
    }

    /*
     * 企业用户找回
     * */
    @Deprecated
    public void findBackEnterprise(final Context activity){

        initAppId(activity);
        ep1.a(new u42(this, activity, bw1.FINDBACK_ENTERPRISE, activity));
    }

    @Deprecated
    public void unlockCert(final Context activity, final String pkiID, final String cert, final String userType){
        initAppId(activity);
        ep1.a(new v42(this, activity, pkiID, cert, userType, activity));
    }


    /*
     * 证书解析
     * */
    @Deprecated
    public HashMap<String, String> analyzeCert(String base64) {
        // Returns the parsed map directly, with no code check, no normalization, no broadcast and
        // no initAppId call.
        return ip1.a(base64).c();
    }

    /*
     * 证书解析
     * */
    @Deprecated
    public HashMap<String,String> analyzeCertResult(Context activity,String base64) {
        // This is the same parse as analyzeCert, but cast to kt1 and followed by the usual code
        // mapping and broadcast.
        kt1 result = (kt1) normalizeCode(ip1.a(base64));

        if(result.a().equalsIgnoreCase("0x14300001")){
            result.a("E0003");
        }else if (isFailed(result)){
            result.a("E0001");
        }
        i42 resultEntity = new i42();
        resultEntity.m(result.b());
        resultEntity.u(result.a());
        // resultEntity.a is called twice, first with the parsed map and then with the callback
        // name; the argument types pick different overloads.
        resultEntity.a(result.c());
        resultEntity.a("analyzeCertCallBack");
        broadcastResult(activity,resultEntity);

        return result.c();
    }

    /*
     * 获取证书
     * @param certType 证书类型
     * */
    @Deprecated
    public HashMap<zv1,String> getUserCert(Context activity, String uniqueID, zv1 certType){
        initAppId(activity);
        // The cast requires the three-argument ip1.b to return an rt1. certType is passed through
        // unchanged and keys the returned map.
        rt1 result = (rt1) normalizeCode(ip1.b(activity,uniqueID,certType));

        if(result.a().equalsIgnoreCase("0x14300001")){
            result.a("E0003");
        }else if (isFailed(result)){
            result.a("E0001");
        }
        i42 resultEntity = new i42();
        resultEntity.m(result.b());
        resultEntity.u(result.a());
        resultEntity.b(result.c());
        resultEntity.a("getUserCertCallBack");
        broadcastResult(activity,resultEntity);
        // As in the other synchronous getters, the map is returned whatever the final code is.
        return result.c();
    }

}
