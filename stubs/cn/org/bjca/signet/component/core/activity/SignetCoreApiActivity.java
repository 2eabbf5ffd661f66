package cn.org.bjca.signet.component.core.activity;

/**
 * Stands in for the signing SDK (BJCA Signet): of its main screen only the field that keeps the
 * task thread its web pages started last.
 */
public class SignetCoreApiActivity {
    public static Thread j;
}
