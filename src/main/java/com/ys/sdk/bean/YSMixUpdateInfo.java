package com.ys.sdk.bean;

import java.util.List;

/**
 * Server response for the latest game versions, one entry per update type.
 */
public class YSMixUpdateInfo extends YSMixResult<List<YSMixUpdateInfoDetail>> {
}
