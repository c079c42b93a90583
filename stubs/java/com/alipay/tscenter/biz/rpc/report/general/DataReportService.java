// Stand-in for Alipay's security report services (com.alipay.tscenter), which the registry does
// not serve: no service is reached (README: Stand-ins).
package com.alipay.tscenter.biz.rpc.report.general;

public interface DataReportService {
}
