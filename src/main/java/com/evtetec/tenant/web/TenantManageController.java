/*
 * Creates and looks up tenants over HTTP under /horizon/system. initTenant builds a tenant from
 * request parameters through getHorizonTenantInfo. When tenantId is given, it saves that tenant as
 * an update. Otherwise it checks that the identifier is unused, registers and tests the tenant's
 * data source, assigns a new id, initializes the tenant space and saves the tenant. getTenantInfo
 * renders the info view with pool defaults, or with the stored tenant when an id is given.
 */
package com.evtetec.tenant.web;

import com.evtetec.db.Access;
import com.evtetec.initInstall.HorizonInstallFactory;
import com.evtetec.initInstall.service.InitDBConnService;
import com.evtetec.initInstall.service.impl.InitDBConnServiceImpl;
import com.evtetec.tenant.entity.HorizonTenant;
import com.evtetec.tenant.service.ITenantManageService;
import com.evtetec.util.StringUtil;
import com.evtetec.util.tree.memory.MemoryTreeLoader;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 租户管理（初始化、信息查询）
 */
@Controller
@RequestMapping(value = "/horizon/system")
public class TenantManageController{
	/**
	 * 租户service
	 */
	@Autowired
	private ITenantManageService tenantService;
	/**
	 * 租户初始化
	 * @Title：initTenant
	 * @param request
	 * @param model
	 * @return 成功时返回"1"，否则返回错误信息
	 */
	@RequestMapping(value = "/tenant/init.wf")
	@ResponseBody
	public String initTenant(HttpServletRequest request, Model model){
		// Stays the reply whenever isOk remains false, for example when saveTenant returns false
		// on either branch.
		String msg = "初始化失败，请查看系统日志";
		boolean isOk = false;
		String tenantId = request.getParameter("tenantId");
		HorizonTenant tenant = this.getHorizonTenantInfo(request);
		String identifier = tenant.getIdentifier();
		
		// A tenant admin named "admin" is rejected before anything is registered or saved.
		if("admin".equals(tenant.getTenantAdmin())){
			return "系统管理员不能为租户管理员";
		}
		
		// A non-empty tenantId means an update, so the identifier check, connection test and space
		// initialization are all skipped.
		if(StringUtil.hasValue(tenantId)){
			tenant.setId(tenantId);
			isOk = tenantService.saveTenant(tenant);
			model.addAttribute("tenant", tenant);
		}else{
			boolean isExit = tenantService.checkIdentifierIsExit(identifier);
			if(isExit){
				msg = "租户已存在，请选择其它标识符。";
			}else{
				InitDBConnService connService = new InitDBConnServiceImpl();
				connService.registryDataSource(tenant);
				
				boolean isConn = connService.checkConnection();
				if(!isConn){
					msg = "数据源标识符名称为"+tenant.getIdentifier()+"的连接不可用!";
					// Unregisters the failed data source so that it does not stay registered after
					// the rejection.
					connService.unRegisterDataSource();
				}else{
					// The id is assigned only after the connection test passes, and the space is
					// initialized before the tenant record is saved.
					tenant.setId(Access.getUUID());	
					HorizonInstallFactory.INSTANCE.initTenantSpace(tenant);
					
					isOk = tenantService.saveTenant(tenant);

					model.addAttribute("tenant", tenant);
					
					// Runs after saveTenant whatever its result, so the trees are reloaded even
					// when the reply is an error message.
					MemoryTreeLoader.loadAllMemoryTree(request);
				}
			}
		}
		// "1" is the success marker the caller checks for.
		return isOk?"1":msg;
	}
	/**
	 * 获取租户信息
	 * @Title：getTenantInfo
	 * @param request
	 * @param model
	 * @return String
	 */
	@RequestMapping(value = "/tenant/info.wf")
	public String getTenantInfo(HttpServletRequest request, Model model){
		String id = request.getParameter("id");
		HorizonTenant tenant = new HorizonTenant();
		// These defaults only prefill the form for a new tenant. When an id is given, the tenant
		// from getTenant replaces this object with all its values.
		tenant.setDbMinpoolsize("3");
		tenant.setDbMaxpoolsize("15");
		tenant.setDbInitialpoolsize("3");
		tenant.setDbMaxideltime("0");
		tenant.setLobBuffersize("1048576");
		if(StringUtil.hasValue(id)){
			tenant = tenantService.getTenant(id);
		}
		model.addAttribute("tenant", tenant);
		return "/horizon/tenant/info";
	}
	/**
	 * 获取需要初始化的租户信息
	 * @Title：getHorizonTenantInfo
	 * @param request
	 * @return HorizonTenant
	 */
	private HorizonTenant getHorizonTenantInfo(HttpServletRequest request){
		HorizonTenant tenant = new HorizonTenant();
		
		tenant.setIsDefaultdb(request.getParameter("is_defaultdb"));
		// The identifier and tenantCode both come from the same tenantCode parameter.
		tenant.setIdentifier(request.getParameter("tenantCode"));
		tenant.setConnectionType(request.getParameter("connection_type"));
		tenant.setDbtype(request.getParameter("dbtype"));
		tenant.setLobProcessorclass(request.getParameter("lob_processorclass"));
		tenant.setLobBuffersize(request.getParameter("lob_buffersize"));
		tenant.setTenantName(request.getParameter("tenantName"));
		tenant.setTenantCode(request.getParameter("tenantCode"));
		tenant.setTenantAdmin(request.getParameter("tenantAdmin"));
		
		// The match is case-insensitive. For JNDI, dbConnectionType holds the jndiName, the
		// direct-connection fields are blanked, and the pool gets the same fixed values as
		// getTenantInfo.
		if(("JNDI").equalsIgnoreCase(request.getParameter("connection_type"))){
			tenant.setDbConnectionType(request.getParameter("jndiName"));
			tenant.setDriverClass("");
			tenant.setDbUrl("");
			tenant.setUserName("");
			tenant.setUserPassword("");
			tenant.setDbMinpoolsize("3");
			tenant.setDbMaxpoolsize("15");
			tenant.setDbInitialpoolsize("3");
			tenant.setDbMaxideltime("0");
		}else{
			// Pool sizes and idle time are copied as raw strings, so a missing parameter leaves
			// the field null.
			tenant.setDbConnectionType(request.getParameter("connection_type"));
			tenant.setDriverClass(request.getParameter("driveName"));
			tenant.setDbUrl(request.getParameter("db_url"));
			tenant.setUserName(request.getParameter("user_name"));
			tenant.setUserPassword(request.getParameter("user_password"));
			tenant.setDbMinpoolsize(request.getParameter("minPoolSize"));
			tenant.setDbMaxpoolsize(request.getParameter("maxPoolSize"));
			tenant.setDbInitialpoolsize(request.getParameter("initialPoolSize"));
			tenant.setDbMaxideltime(request.getParameter("maxIdelTime"));
		}
		
		return tenant;
	}
}
