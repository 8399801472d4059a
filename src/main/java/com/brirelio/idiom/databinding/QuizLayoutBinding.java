package com.brirelio.idiom.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

/**
 * The back door screen's views: a back icon and six rows, each a label and a value. Every field is
 * set once in the constructor.
 */
public abstract class QuizLayoutBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView back;
    @NonNull
    public final RelativeLayout rowChannel;
    @NonNull
    public final RelativeLayout rowAppVersion;
    @NonNull
    public final RelativeLayout rowInfo;
    @NonNull
    public final RelativeLayout rowUid;
    @NonNull
    public final RelativeLayout rowNetwork;
    @NonNull
    public final RelativeLayout rowBuildCode;
    @NonNull
    public final TextView channel;
    @NonNull
    public final TextView channelLabel;
    @NonNull
    public final TextView appVersion;
    @NonNull
    public final TextView appVersionLabel;
    @NonNull
    public final TextView info;
    @NonNull
    public final TextView infoLabel;
    @NonNull
    public final TextView uid;
    @NonNull
    public final TextView uidLabel;
    @NonNull
    public final TextView buildCode;
    @NonNull
    public final TextView buildCodeLabel;
    @NonNull
    public final TextView network;
    @NonNull
    public final TextView networkLabel;

    /**
     * The rows come before the texts, and each value text before its label. Same-typed parameters
     * bind by position only.
     */
    protected QuizLayoutBinding(Object dataBindingComponent, View root, int localFieldCount, AppCompatImageView back, RelativeLayout rowChannel, RelativeLayout rowAppVersion, RelativeLayout rowInfo, RelativeLayout rowUid, RelativeLayout rowNetwork, RelativeLayout rowBuildCode, TextView channel, TextView channelLabel, TextView appVersion, TextView appVersionLabel, TextView info, TextView infoLabel, TextView uid, TextView uidLabel, TextView buildCode, TextView buildCodeLabel, TextView network, TextView networkLabel) {
        super(dataBindingComponent, root, localFieldCount);
        this.back = back;
        this.rowChannel = rowChannel;
        this.rowAppVersion = rowAppVersion;
        this.rowInfo = rowInfo;
        this.rowUid = rowUid;
        this.rowNetwork = rowNetwork;
        this.rowBuildCode = rowBuildCode;
        this.channel = channel;
        this.channelLabel = channelLabel;
        this.appVersion = appVersion;
        this.appVersionLabel = appVersionLabel;
        this.info = info;
        this.infoLabel = infoLabel;
        this.uid = uid;
        this.uidLabel = uidLabel;
        this.buildCode = buildCode;
        this.buildCodeLabel = buildCodeLabel;
        this.network = network;
        this.networkLabel = networkLabel;
    }
}
