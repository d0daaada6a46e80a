package br.gov.pi.tce.sagres.entity.v2020;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import org.hibernate.validator.constraints.Email;
import org.hibernate.validator.constraints.Length;
import org.hibernate.validator.constraints.NotEmpty;

/**
 * Usuário do Sagres Desktop, cadastrado no banco principal para uma Unidade Gestora (CodigoUGestora;
 * a coluna ID_UGESTORA guarda o ID_CODUGESTORA). Nível "Administrador" controla o cadastro de novos usuários.
 */
@Entity
@Table(name = "Usuario", schema = "TCE")
public class Usuario extends EntityTCE implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_Usuario", nullable = false)
    private Integer idUsuario;
    @NotEmpty(message = "O nome do usuário é de preenchimento obrigatório.")
    @Length(max = 50, message = "O nome do usuário pode ter no máximo 50 caracteres.")
    @Basic(optional = false)
    @Column(name = "no_Usuario", nullable = false, length = 50)
    private String nome;
    @NotEmpty(message = "A senha é de preenchimento obrigatório.")
    @Length(max = 50, message = "A senha pode ter no máximo 50 caracteres.")
    @Basic(optional = false)
    @Column(name = "de_Senha", nullable = false, length = 50)
    private String senha;
    @Email(message = "O e-mail informado é inválido.")
    @Length(max = 100, message = "O e-mail pode ter no máximo 100 caracteres.")
    @Column(name = "de_Email", length = 100)
    private String email;
    // Nível de acesso: "Administrador" ou "Usuário".
    @NotEmpty(message = "O nível do usuário é de preenchimento obrigatório.")
    @Length(max = 20, message = "O nível do usuário pode ter no máximo 20 caracteres.")
    @Basic(optional = false)
    @Column(name = "de_Nivel", nullable = false, length = 20)
    private String nivel;
    @NotNull(message = "A Unidade Gestora é de preenchimento obrigatório.")
    @JoinColumn(name = "id_UGestora", referencedColumnName = "id_CodUGestora", nullable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private CodigoUGestora unidadeGestora;

    public Usuario() {
    }

    public Integer getIdUsuario() {
        return idUsuario;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        String oldValue = this.nome;
        this.nome = nome;
        changeSupport.firePropertyChange("nome", oldValue, nome);
    }

    public String getSenha() {
        return senha;
    }

    public void setSenha(String senha) {
        String oldValue = this.senha;
        this.senha = senha;
        changeSupport.firePropertyChange("senha", oldValue, senha);
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        String oldValue = this.email;
        this.email = email;
        changeSupport.firePropertyChange("email", oldValue, email);
    }

    public String getNivel() {
        return nivel;
    }

    public void setNivel(String nivel) {
        String oldValue = this.nivel;
        this.nivel = nivel;
        changeSupport.firePropertyChange("nivel", oldValue, nivel);
    }

    public CodigoUGestora getUnidadeGestora() {
        return unidadeGestora;
    }

    public void setUnidadeGestora(CodigoUGestora unidadeGestora) {
        CodigoUGestora oldValue = this.unidadeGestora;
        this.unidadeGestora = unidadeGestora;
        changeSupport.firePropertyChange("unidadeGestora", oldValue, unidadeGestora);
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (getIdUsuario() != null ? getIdUsuario().hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Usuario)) {
            return false;
        }
        Usuario other = (Usuario) object;
        if ((this.getIdUsuario() == null && other.getIdUsuario() != null) || (this.getIdUsuario() != null && !this.getIdUsuario().equals(other.getIdUsuario()))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return this.getNome();
    }

}
