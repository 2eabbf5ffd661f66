package unnamed;

import android.content.Context;

public class CertSignResultHandler extends xu1 {
    public final CertSignBridge bridge;
    public final String tag;
    public final Context target;
    public CertSignResultHandler(CertSignBridge bridge, String value, Context context, String tag, Context target) {
        super(value, context);
        this.bridge = bridge;
        this.tag = tag;
        this.target = target;
    }
    /**
     * "0x14300001" maps to "E0003", and any other failed result sets "E0012". target must be an
     * m42, or the cast throws ClassCastException.
     */
    @Override
    public void a(au1 response){
        eu1 result = CertSignBridge.mapErrorCodeOf(this.bridge, response);

        if(result.a().equalsIgnoreCase("0x14300001")){
            result.a("E0003");
        }else if (!CertSignBridge.isSuccessOf(this.bridge, result)){
            result.a("E0012");
        }
        i42 resultEntity = new i42();
        resultEntity.u(result.a());
        resultEntity.m(result.b());
        resultEntity.n(tag);
        ((m42) target).l(resultEntity);

    }
}
