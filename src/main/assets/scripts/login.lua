local screen = ...

return screenHandlers(screen, "login", {
  Loaded = function()
    screen:attachMenuToViewController(App.member ~= nil)
    screen:setUserName(App.lastUser or "")
  end,
  LogInRequested = function(user, password)
    if user == "" or password == "" then
      screen:toast("Udfyld både brugernavn og adgangskode.")
      return
    end
    request("/login", { user = user, password = password }, function(member)
      if member then
        App.member, App.lastUser = member, user
        screen:close()
      else
        screen:toast("Log ind mislykkedes. Tjek brugernavn og adgangskode.")
      end
    end, "POST")
  end,
  RetrievePasswordRequested = function() screen:openUrl(SITE .. "/glemt-adgangskode") end,
})
